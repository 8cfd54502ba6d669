/*
 * Handles a failed version check. It still fills the settings version label with the installed
 * version name through the no_version format, then passes the throwable to the inherited error
 * handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SettingsActivity;
import cn.pelrino.spectrum.R;

public class SettingsVersionErrorConsumer extends ErrorConsumer {
    private final SettingsActivity activity;

    public SettingsVersionErrorConsumer(SettingsActivity settingsActivity) {
        super();
        this.activity = settingsActivity;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        SettingsActivity.getVersionInfoText(activity).setText(String.format(activity.getString(R.string.no_version), AppUtils.getVersionName(activity.context)));
        super.handleError(th);
    }
}
