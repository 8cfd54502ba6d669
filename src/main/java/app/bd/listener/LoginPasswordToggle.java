/*
 * Click handler that flips the login screen's check box, so tapping the view it is attached to has
 * the same effect as tapping the box itself.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.LoginActivity;

public class LoginPasswordToggle implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginPasswordToggle(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean ischeck = LoginActivity.getCheckBox(activity).isChecked();
        LoginActivity.getCheckBox(activity).setChecked(!ischeck);
    }
}
