/*
 * Error handler for the send-verification-code request on the login screen. It logs the throwable
 * under the activity's tag, shows the get_code_fail toast and stops the countdown. Unlike several
 * other error consumers, it does not call the base handleError.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.spectrum.R;

public class SendVerificationCodeErrorConsumer extends ErrorConsumer {
    public final LoginActivity activity;

    public SendVerificationCodeErrorConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable data = (Throwable) o;
        String tag = LoginActivity.getTag(activity);
        LogUtils.logError(data, LogUtils.message("sendVerificationCode throwable="), tag);
        ToastUtils.showToast(activity.context, activity.getString(R.string.get_code_fail));
        LoginActivity.stopCountdown(activity);
    }
}
