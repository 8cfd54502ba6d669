/*
 * Success consumer for a SignInActivity check request. It hides loading first. If
 * data.isPerfectRight() holds, it parses the data as SigninCheckRespData and passes the result to
 * the supplied SignInListener. Otherwise it shows a fixed network-timeout toast. Either way, the
 * response is then passed to SuccessConsumer.handleData.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.SignInActivity;
import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class SignInSuccessCallback extends SuccessConsumer {
    public final SignInActivity activity;
    public final SignInActivity.SignInListener callback;

    public SignInSuccessCallback(SignInActivity activity, SignInActivity.SignInListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        this.activity.hideLoading();
        if (data.isPerfectRight()) {
            SigninCheckRespData result = BaseActivity.gson.fromJson(data.getData(), SigninCheckRespData.class);
            this.callback.onCheckResult(result);
        } else {
            ToastUtils.showToast(this.activity, "网络问题：网络超时，请重试");
        }
        super.handleData(data);
    }
}
