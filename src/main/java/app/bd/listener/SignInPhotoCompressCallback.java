/*
 * Drives the sign-in photo upload after compression. A finished file triggers a request for an
 * upload token via getQiNiuPicToken. The reply goes to SignInPhotoUploadConsumer with the file and
 * errors go to SignInUploadErrorConsumer; both hold this callback to reach the activity. A failed
 * compression is logged, shown as a toast and ends the loading state.
 */
package app.bd.listener;

import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.ToastUtils;
import app.util.log.Logger;

import app.support.LogUtils;

import clinic.assistant.api.ClinicAssistantApi;
import cn.sydatra.bd.activity.SignInActivity;
import cn.pelrino.spectrum.R;

import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SignInPhotoCompressCallback implements OnCompressListener {
    public final SignInActivity activity;

    public SignInPhotoCompressCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        Map<String, Object> params = new HashMap<>();
        // The token is the only parameter, and signParams signs the map before sending.
        params.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .getQiNiuPicToken(AppUtils.signParams(params))
                .compose(new SchedulerTransformer())
                .subscribe(new SignInPhotoUploadConsumer(this, file),
                        new SignInUploadErrorConsumer(this));
    }

    @Override
    public void onStart() {
        Logger.d(SignInActivity.getTag(activity), "compressStart");
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.error(e, LogUtils.newMessage("compressFail:"), SignInActivity.getTag(activity));
        ToastUtils.showToast(activity.context, activity.getString(R.string.upload_pic_failed));
        // No token request follows a failed compression, so the loading state ends here.
        activity.hideLoading();
    }
}
