/*
 * Closes the location dialog if present, then ends the whole process with System.exit(0) instead
 * of just finishing the login activity.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.LoginActivity;

public class LoginExitClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginExitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LoginActivity.getLocationDialog(activity) != null) {
            LoginActivity.getLocationDialog(activity).dismiss();
        }
        System.exit(0);
    }
}
