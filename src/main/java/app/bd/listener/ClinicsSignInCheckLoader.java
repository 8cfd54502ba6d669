/*
 * Handles the sign-in check response that arrives after a clinic is tapped. A fully successful
 * response is parsed into SigninCheckRespData and passed to the injected SignInListener. Any other
 * response shows a network-timeout toast. The loading indicator is hidden before either branch,
 * and the base handler always runs last.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 点击诊所后获取签到校验状态
 *
 */
public class ClinicsSignInCheckLoader extends SuccessConsumer {
    public final ClinicsSignInActivity activity;
    public final ClinicsSignInActivity.SignInListener listener;

    public ClinicsSignInCheckLoader(ClinicsSignInActivity activity, ClinicsSignInActivity.SignInListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        activity.hideLoading();
        if (serviceData.isPerfectRight()) {
            // If the data parses to null, the null is still handed on. ClinicsSignInCheckCallback
            // returns without doing anything in that case.
            SigninCheckRespData respData = BaseActivity.gson.fromJson(serviceData.getData(),
                    SigninCheckRespData.class);
            listener.onCheckResult(respData);
        } else {
            ToastUtils.showToast(activity.context, "网络问题：网络超时，请重试");
        }
        super.handleResponse(serviceData);
    }

}
