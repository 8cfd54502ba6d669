/*
 * Receives the result of compressing one picture for the exception tags screen. On success, the
 * compressed file's path is added to the activity's picture list and an upload token is requested
 * with the user token. ExceptionTagsTokenConsumer then gets that token together with the file, and
 * ExceptionTagsErrorCallback removes the added path if the request fails. A failed compression
 * logs the error, shows an upload-failed toast and ends the loading state.
 */
package app.bd.listener;

import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.log.Logger;

import clinic.assistant.api.ClinicAssistantApi;

import cn.sydatra.bd.activity.ExceptionTagsActivity;
import cn.pelrino.spectrum.R;

import app.support.LogUtils;
import app.util.ToastUtils;

import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.HashMap;

public class ExceptionTagsCompressCallback implements OnCompressListener {

    public final ExceptionTagsActivity activity;

    public ExceptionTagsCompressCallback(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        Logger.log(ExceptionTagsActivity.getTag(this.activity), "compressSuccess");
        // The path is added before the token request so that the error callback can find it again
        // by its position near the end of the list.
        ExceptionTagsActivity.addPicPath(this.activity, file.getPath());
        HashMap hashMap = new HashMap();
        hashMap.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getQiNiuPicToken(AppUtils.buildParams(hashMap)).compose(new SchedulerTransformer()).subscribe(new ExceptionTagsTokenConsumer(this, file), new ExceptionTagsErrorCallback(this));
    }

    @Override
    public void onError(Throwable th) {
        LogUtils.logError(th, LogUtils.newBuilder("compressFail:"), ExceptionTagsActivity.getTag(this.activity));
        ToastUtils.showToast(this.activity.context, this.activity.getString(R.string.upload_pic_failed));
        this.activity.hideLoading();
    }

    @Override
    public void onStart() {
        Logger.log(ExceptionTagsActivity.getTag(this.activity), "compressStart");
    }
}
