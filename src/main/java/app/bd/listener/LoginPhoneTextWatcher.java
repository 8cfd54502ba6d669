/*
 * Watches a LoginActivity text field: on every change it copies the code field's text into the
 * activity's message code and then refreshes the login button, so the button reflects the value
 * just typed.
 */
package app.bd.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sydatra.bd.activity.LoginActivity;

public class LoginPhoneTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginPhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LoginActivity.setMessageCode(this.activity, LoginActivity.getCodeEdit(this.activity).getText().toString());
        LoginActivity.updateLoginButton(this.activity);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
