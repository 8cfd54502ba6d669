/*
 * Handles the sign-in check response. It closes the loading dialog; if the response is accepted,
 * it parses the payload into SigninCheckRespData and hands it to the given listener, and otherwise
 * it shows a network timeout toast. It then passes the response to the base SuccessConsumer.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;
import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 签到检查请求的回调
 */
public class SignInCheckSuccessCallback extends SuccessConsumer {

    public final SignInAllClinicsActivity activity;
    public final SignInAllClinicsActivity.SignInAllClinicsListener callback;

    public SignInCheckSuccessCallback(SignInAllClinicsActivity activity, SignInAllClinicsActivity.SignInAllClinicsListener callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.dismissLoadingDialog();
        if (data.isPerfectRight()) {
            SigninCheckRespData signinCheckRespData = BaseActivity.gson.fromJson(data.getData(), SigninCheckRespData.class);
            // The listener, such as SignInAllClinicsCallback, receives whatever Gson produced,
            // which can be null for a JSON null payload.
            callback.onCheckResult(signinCheckRespData);
        } else {
            ToastUtils.showToast(activity.context, "网络问题：网络超时，请重试");
        }
        super.accept2(data);
    }
}
