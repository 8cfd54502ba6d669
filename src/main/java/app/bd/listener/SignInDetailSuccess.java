/*
 * Success handler for the sign-in detail request. It closes loading and, on code "40001", parses
 * the data into SignDetailData, stores it and binds the detail view. It passes every response to
 * the base handler afterward, whether the code matched or not.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.SignInDetailActivity;
import cn.sydatra.bd.data.SignDetailData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class SignInDetailSuccess extends SuccessConsumer {

    public final SignInDetailActivity activity;

    public SignInDetailSuccess(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) obj;
        activity.dismissLoading();
        // The constant is on the left, so a null code fails the check instead of throwing.
        if ("40001".equals(serviceData.getCode())) {
            SignInDetailActivity.setDetailData(activity, BaseActivity.gson.fromJson(serviceData.getData(), SignDetailData.class));
            SignInDetailActivity.bindDetail(activity);
        }

        super.handleResponse(serviceData);
    }
}
