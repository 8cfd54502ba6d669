/*
 * Click handler on the login screen that opens the user agreement in an in-app web page, titled
 * with the agreement_1 string and loaded from H5Urls.userAgreementUrl.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.Navigator;
import app.dorveria.H5Urls;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.spectrum.R;

public class LoginAgreementClick implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginAgreementClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Navigator.getInstance().openWebViewPage(activity.context, activity.getString(R.string.agreement_1), H5Urls.userAgreementUrl);
    }
}
