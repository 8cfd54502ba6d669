/*
 * Checks the entered phone number and, if it is valid, starts the verification-code flow. The code
 * button is made unclickable and greyed out, a countdown timer is started and the code request is
 * sent. An empty number and a malformed number each show their own toast and change nothing else.
 */
package app.bd.listener;

import android.view.View;

import app.support.LogUtils;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.spectrum.R;

import app.util.NetUtils;
import app.util.ToastUtils;

import java.util.Timer;

public class LoginSendCodeListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginSendCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isEmpty(LoginActivity.getPhoneNo(this.activity))) {
            ToastUtils.showToast(this.activity.context, this.activity.getString(R.string.please_input_phone_num));
        } else if (!NetUtils.isPhoneNumber(LoginActivity.getPhoneNo(this.activity))) {
            ToastUtils.showToast(this.activity.context, this.activity.getString(R.string.please_input_correct_phone_num));
        } else {
            LoginActivity.getMessageCodeView(this.activity).setClickable(false);
            LogUtils.setTextColor(this.activity, R.color.color_DDE0E6, LoginActivity.getMessageCodeView(this.activity));
            // A new Timer is stored on the activity for each accepted click. The task then runs at
            // once (delay 0) and every 1000 ms after that.
            LoginActivity.setCountdownTimer(this.activity, new Timer());
            LoginActivity.getCountdownTimer(this.activity).schedule(new LoginCountdownTask(this), 0L, 1000L);
            LoginActivity.sendMessageCode(this.activity);
        }
    }
}
