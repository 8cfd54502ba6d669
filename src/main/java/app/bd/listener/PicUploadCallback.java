/*
 * Reports the result of one picture upload back to TransferSampleActivity, which it reaches
 * through UploadFileRunnable, then TransferFileUploadCallback, then
 * TransferSampleCompressCallback. On success it stores the picture's URL on the activity, logs the
 * entity and shows a success toast. On failure it logs the error and shows a failure toast. Both
 * paths hide the loading indicator.
 */
package app.bd.listener;

import app.upload.qiniu.UploadHelper;

import app.util.ToastUtils;

import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.TransferSampleActivity;
import cn.pelrino.spectrum.R;

public class PicUploadCallback implements UploadHelper.UploadListener<Object, Object> {
    public final UploadFileRunnable task;

    public PicUploadCallback(UploadFileRunnable task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        this.task.uploadCallback.owner.activity.hideLoading();
        // The URL is the entity's domain with its key appended, with no separator inserted between
        // them; for example, domain "d/" and key "pic_123.png" give "d/pic_123.png".
        TransferSampleActivity.setPicUrl(this.task.uploadCallback.owner.activity, this.task.entity.getDomain() + this.task.entity.getKey());
        Logger.info(TransferSampleActivity.getTag(this.task.uploadCallback.owner.activity),
                LogUtils.newBuilder("onUploadFileSuccess info=").append(this.task.entity).toString());
        ToastUtils.showToast(this.task.uploadCallback.owner.activity.context, this.task.uploadCallback.owner.activity.getString(R.string.upload_pic_success));
    }

    @Override
    public void onFailure(Object error) {
        LogUtils.logValue("onUploadFileFailed error", error, TransferSampleActivity.getTag(this.task.uploadCallback.owner.activity));
        ToastUtils.showToast(this.task.uploadCallback.owner.activity.context, this.task.uploadCallback.owner.activity.getString(R.string.upload_pic_failed));
        this.task.uploadCallback.owner.activity.hideLoading();
    }
}
