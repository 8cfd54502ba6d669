/*
 * Clears the phone number on the login screen by resetting both the stored number and the visible
 * text.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.LoginActivity;

public class LoginClearListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginClearListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The stored value must be cleared as well as the text, because the send-code listener
        // reads the stored number.
        LoginActivity.setPhoneNo(this.activity, "");
        LoginActivity.getPhoneEdit(this.activity).setText("");
    }
}
