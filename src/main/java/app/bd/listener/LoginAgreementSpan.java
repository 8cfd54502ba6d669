/*
 * Clickable span in the login screen text that opens the user agreement in a web view page, titled
 * by the agreement_1 string, and colours the link text.
 */
package app.bd.listener;

import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.helper.Navigator;

import app.dorveria.H5Urls;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.spectrum.R;

public class LoginAgreementSpan extends ClickableSpan {

    public final LoginActivity activity;

    public LoginAgreementSpan(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Navigator.getInstance().openWebViewPage(activity.context,
                activity.getString(R.string.agreement_1), H5Urls.userAgreementUrl);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Activity.getColor(int) exists only from API 23, hence the version check. On older
        // devices the paint is left as passed in, with neither the colour change nor the underline
        // removal applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ds.setColor(activity.getColor(R.color.color_0C62EB));
            ds.setUnderlineText(false);
        }
    }
}
