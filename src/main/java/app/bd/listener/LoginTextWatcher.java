/*
 * Keeps the login screen in step with the phone field. On each text change it copies the field's
 * full text into the activity and shows the clear button only while that text is non-empty. Then
 * it lets the activity update its login button.
 */
package app.bd.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.sydatra.bd.activity.LoginActivity;

public class LoginTextWatcher implements TextWatcher {

    public final LoginActivity activity;

    public LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field through getPhoneEdit instead of using the s argument, so the
        // stored number is always the complete current text.
        LoginActivity.setPhoneNo(activity, LoginActivity.getPhoneEdit(activity).getText().toString());
        if (AppUtils.isEmpty(LoginActivity.getPhoneNo(activity))) {
            LoginActivity.getClearButton(activity).setVisibility(View.GONE);
        } else {
            LoginActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        }
        // Runs after the phone number is stored, so the button update sees the new value.
        LoginActivity.updateLoginButton(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
