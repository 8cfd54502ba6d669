/*
 * Drives the photo upload of the express delivery screen after compression. A finished file
 * triggers a request for a picture upload token via getQiNiuPicToken. The reply goes to
 * ExpressPicUploadConsumer and errors go to ExpressUploadErrorHandler, and both are given this
 * callback so they can reach the activity. A failed compression is logged, shown as a toast and
 * ends the loading state.
 */
package app.bd.listener;

import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.ToastUtils;
import app.util.log.Logger;

import app.support.LogUtils;

import clinic.assistant.api.ClinicAssistantApi;
import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.pelrino.spectrum.R;

import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExpressPhotoCompressCallback implements OnCompressListener {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressPhotoCompressCallback(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        Map<String, Object> params = new HashMap<>();
        // The token is the only parameter, and signParams signs the map before it is sent.
        params.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .getQiNiuPicToken(AppUtils.signParams(params))
                .compose(new SchedulerTransformer())
                .subscribe(new ExpressPicUploadConsumer(this, file),
                        new ExpressUploadErrorHandler(this));
    }

    @Override
    public void onStart() {
        Logger.d(ExpressDeliveryExampleActivity.getTag(activity), "compressStart");
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.error(e, LogUtils.newMessage("compressFail:"), ExpressDeliveryExampleActivity.getTag(activity));
        ToastUtils.showToast(activity.context, activity.getString(R.string.upload_pic_failed));
        // No token request follows a failed compression, so the loading state started for it ends
        // here.
        activity.hideLoading();
    }
}
