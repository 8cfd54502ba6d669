/*
 * Asks the LoginActivity to refresh its login button each time the watched compound button
 * toggles; isChecked itself is not passed on.
 */
package app.bd.listener;

import android.widget.CompoundButton;

import cn.sydatra.bd.activity.LoginActivity;

public class LoginCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public LoginCheckChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoginActivity.updateLoginButton(this.activity);
    }
}
