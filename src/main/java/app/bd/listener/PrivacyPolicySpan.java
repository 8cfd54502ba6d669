/*
 * Clickable span in the login screen text that opens the privacy policy in a web view page, titled
 * by the privacy_1 string, and colours the link text.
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

public class PrivacyPolicySpan extends ClickableSpan {

    public final LoginActivity activity;

    public PrivacyPolicySpan(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Navigator.getInstance().openWebViewPage(activity.context,
                activity.getString(R.string.privacy_1), H5Urls.privacyPolicyUrl);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Activity.getColor(int) is available only from API 23. Below that version the paint is
        // left untouched, so neither the colour nor the underline change applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ds.setColor(activity.getColor(R.color.color_0C62EB));
            ds.setUnderlineText(false);
        }
    }
}
