/*
 * Handles the result of compressing a picked photo. On success it adds the file's path to the view
 * and requests an upload token, whose reply goes to UploadSuccessCallback or UploadErrorCallback.
 * On failure it logs, shows a failure toast and hides loading. Those callbacks reach the view
 * through this object's view field.
 */
package app.ui;

import app.bd.listener.AppUtils;
import top.zibin.luban.OnCompressListener;
import app.init.AppInitHelper;
import app.support.LogUtils;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.ToastUtils;
import app.util.log.Logger;

import clinic.assistant.api.ClinicAssistantApi;

import cn.sydatra.bd.view.PhotoChooseView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PhotoCompressListener implements OnCompressListener {
    public final PhotoChooseView view;

    public PhotoCompressListener(PhotoChooseView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(File file) {
        Logger.log(PhotoChooseView.getActivityName(view), "compressSuccess");
        // The path is added before the upload starts, so UploadErrorCallback and UploadListener
        // remove this entry again when something fails.
        PhotoChooseView.addPicPath(view, file.getPath());
        
        Map<String, Object> hashMap = new HashMap<>();
        // The token request body holds only the app token.
        hashMap.put("token", AppInitHelper.getToken());
        
        // The compressed file travels with the success callback, which later uploads it.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getQiNiuPicToken(AppUtils.buildRequestBody(hashMap)).compose(new SchedulerTransformer()).subscribe(new UploadSuccessCallback(this, file), new UploadErrorCallback(this));
    }

    @Override
    public void onError(Throwable th) {
        String activityName = PhotoChooseView.getActivityName(view);
        LogUtils.logThrowable(th, LogUtils.builder("compressFail:"), activityName);
        
        ToastUtils.showToast(PhotoChooseView.getViewContext(view), PhotoChooseView.getViewContext(view).getString(R.string.upload_pic_failed));
        
        ((BaseActivity) PhotoChooseView.getViewContext(view)).hideLoading();
    }

    @Override
    public void onStart() {
        // Only logs. Compression goes on without this callback touching the view.
        Logger.log(PhotoChooseView.getActivityName(view), "compressStart");
    }
}
