/*
 * Validates the login form on click and starts a code-based login only when every check passes.
 * The checks run in order: phone present, phone format, message code present, agreement ticked.
 * The first failure shows its own toast and stops, so an empty phone with an unticked box reports
 * only the missing phone. The result goes to a LoginCodeCallback that holds this listener to reach
 * the activity.
 */
package app.bd.listener;

import android.view.View;

import app.login.LoginManager;
import app.util.NetUtils;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.spectrum.R;

public class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isEmpty(LoginActivity.getPhoneNo(activity))) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.please_input_phone_num));
        } else if (!NetUtils.isPhoneNumber(LoginActivity.getPhoneNo(activity))) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.please_input_correct_phone_num));
        } else if (AppUtils.isEmpty(LoginActivity.getMessageCode(activity))) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.please_input_message_code));
        } else if (!LoginActivity.getCheckBox(activity).isChecked()) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.please_check_agreement));
        } else {
            // The second argument is passed as an empty string.
            LoginManager.loginWithCode(LoginActivity.getPhoneNo(activity), "", LoginActivity.getMessageCode(activity), new LoginCodeCallback(LoginClickListener.this));
        }
    }
}
