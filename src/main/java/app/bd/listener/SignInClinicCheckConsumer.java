/*
 * Success callback for the clinic sign-in check. It hides loading first. When isPerfectRight
 * holds, the data is parsed as SigninCheckRespData and handed to the SignInClinicMarker callback
 * given at construction. Otherwise a fixed network-timeout toast is shown. handleResult runs
 * afterwards in both cases.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;
import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 成功消费者
 */
public class SignInClinicCheckConsumer extends SuccessConsumer {
    public final SignInClinicInfoActivity activity;
    /**
     * Receives the parsed check result, so the caller decides what a successful check leads to.
     */
    public final SignInClinicInfoActivity.SignInClinicMarker callback;
    public SignInClinicCheckConsumer(SignInClinicInfoActivity activity, SignInClinicInfoActivity.SignInClinicMarker callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void accept(Object o)throws Exception
{
        BaseServiceData data = (BaseServiceData) o;

        activity.dismissLoading();

        if (data.isPerfectRight()) {
            SigninCheckRespData respData = BaseActivity.gson.fromJson(data.getData(), SigninCheckRespData.class);

            callback.onCheckResult(respData);
        } else {
            ToastUtils.showToast(activity.context, "网络问题：网络超时，请重试");
        }

        super.handleResult(data);
}

};
