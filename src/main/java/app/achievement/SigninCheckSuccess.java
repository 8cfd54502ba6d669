/*
 * Receives the sign-in check response for ClinicSignInFragment. It hides loading, then passes the
 * parsed SigninCheckRespData to the SignInListener when the response isPerfectRight, and otherwise
 * shows a network-timeout toast. The base handler sees the response in both cases.
 */
package app.achievement;

import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.libnet.data.BaseServiceData;

public class SigninCheckSuccess extends SuccessConsumer {
    public final ClinicSignInFragment owner;
    public final ClinicSignInFragment.SignInListener callback;

    public SigninCheckSuccess(ClinicSignInFragment owner, ClinicSignInFragment.SignInListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(BaseServiceData data) throws Exception {
        owner.dismissLoading();
        if (data.isPerfectRight()) {
            SigninCheckRespData respData = owner.gson.fromJson(data.getData(), SigninCheckRespData.class);
            callback.onCheckResult(respData);
        } else {
            ToastUtils.showToast(owner.context, "网络问题：网络超时，请重试");
        }
        super.handleResult(data);
    }
}
