/*
 * Handles the reply to a verification-code request on the login screen. When the response check
 * passes, it toasts the server's message. Otherwise it toasts a fixed failure text and stops the
 * activity's countdown. Unlike the other success consumers in this package, it does not call
 * handleResult on its base class.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

public class SendVerificationCodeCallback extends SuccessConsumer {
    public final LoginActivity activity;

    public SendVerificationCodeCallback(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        String logTag = LoginActivity.getTag(activity);
        StringBuilder builder = LogUtils.newBuilder("sendVerificationCode data=");
        if(LogUtils.checkResponse(baseServiceData, builder, logTag, "40001")) {
            ToastUtils.showToast(activity.context, baseServiceData.getMsg());
        } else {
            ToastUtils.showToast(activity.context, activity.getString(R.string.get_code_fail));
            LoginActivity.stopCountdown(activity);
        }

    }
}
