/*
 * Opens the user agreement page in the in-app web view, titled with the agreement_1 string. It
 * passes the activity's context field rather than the activity itself.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.Navigator;
import app.dorveria.H5Urls;

import cn.sydatra.bd.activity.SettingsActivity;
import cn.pelrino.spectrum.R;

public class SettingsAgreementClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public SettingsAgreementClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().openWebViewPage(this.activity.context, this.activity.getString(R.string.agreement_1),
                H5Urls.userAgreementUrl);
    }
}
