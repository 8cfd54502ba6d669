/*
 * Opens the privacy policy page in the in-app web view, titled with the privacy_1 string. It
 * passes the activity's context field, as the agreement listener does.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.Navigator;
import app.dorveria.H5Urls;

import cn.sydatra.bd.activity.SettingsActivity;
import cn.pelrino.spectrum.R;

public class SettingsPrivacyClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public SettingsPrivacyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().openWebViewPage(this.activity.context, this.activity.getString(R.string.privacy_1),
                H5Urls.privacyPolicyUrl);
    }
}
