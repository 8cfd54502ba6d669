/*
 * Click handler on the login screen that opens the privacy policy in an in-app web page, titled
 * with the privacy_1 string and loaded from H5Urls.privacyPolicyUrl.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.Navigator;
import app.dorveria.H5Urls;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.spectrum.R;

public class LoginPrivacyClick implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginPrivacyClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Navigator.getInstance().openWebViewPage(activity.context, activity.getString(R.string.privacy_1), H5Urls.privacyPolicyUrl);
    }
}
