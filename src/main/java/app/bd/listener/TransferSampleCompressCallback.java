/*
 * Listener for Luban image compression on the transfer-sample screen. A successful compression
 * starts a request for an upload token; its result goes to TransferFileUploadCallback with the
 * compressed file, and its failure goes to CompressUploadError. Both hold this callback to reach
 * the activity. A failed compression logs, shows the upload-failed string and dismisses the
 * loading indicator.
 */
package app.bd.listener;

import clinic.assistant.api.ClinicAssistantApi;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.ToastUtils;
import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.TransferSampleActivity;
import cn.pelrino.spectrum.R;

import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TransferSampleCompressCallback implements OnCompressListener {

    public final TransferSampleActivity activity;

    public TransferSampleCompressCallback(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File photo) {
        Map<String, Object> params = new HashMap<>();
        // The only parameter is the current token; signParams signs the map before the API call,
        // and SchedulerTransformer is composed in before subscribing.
        params.put("token", AppInitHelper.getToken());
        RetrofitClient client = RetrofitClient.SingletonHolder.instance;
        ClinicAssistantApi api = client.getRetrofit().create(ClinicAssistantApi.class);
        api.getQiNiuPicToken(AppUtils.signParams(params)).compose(new SchedulerTransformer())
                .subscribe(new TransferFileUploadCallback(this, photo), new CompressUploadError(this));
    }

    @Override
    public void onStart() {
        Logger.log(TransferSampleActivity.getTag(activity), "compressStart");
    }

    @Override
    public void onError(Throwable e) {
        String tag = TransferSampleActivity.getTag(activity);
        StringBuilder b = LogUtils.newStringBuilder("compressFail:");
        LogUtils.logError(e, b, tag);
        ToastUtils.showToast(activity.context, activity.getString(R.string.upload_pic_failed));
        activity.dismissLoading();
    }
}
