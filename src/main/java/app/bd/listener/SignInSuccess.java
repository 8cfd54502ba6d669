/*
 * Success handler for the sign-in request: it dismisses the loading indicator. When isPerfectRight
 * accepts the response, it signs the map given at construction, reports a device event with it,
 * shows the success string and closes the screen; otherwise it shows a network-timeout toast.
 */
package app.bd.listener;

import android.content.Context;

import app.init.AppInitHelper;
import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.SignInActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import java.util.HashMap;

public class SignInSuccess extends SuccessConsumer {

    public final SignInActivity activity;
    public final HashMap map;

    public SignInSuccess(SignInActivity activity, HashMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public void accept(Object serviceData) throws Exception {
        BaseServiceData data = (BaseServiceData) serviceData;
        activity.dismissLoading();
        if (data.isPerfectRight()) {
            Context context = activity.context;
            HashMap map = this.map;
            AppUtils.signParams(map);
            AppInitHelper.reportDeviceEvent(context, "000000000001", map);
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.sign_in_success));
            activity.finish();
        } else {
            ToastUtils.showToast(activity, "网络问题：网络超时，请重试");
        }
        // The base handler receives the response in both branches.
        super.handleData(data);
    }
}
