/*
 * Reports the result of one picture upload back to the exception tags activity, reached through
 * the runnable's tokenConsumer.context.activity chain. On success it hides loading, stores the
 * picture URL and adds it to the uploaded list. On failure it logs, shows a toast, hides loading
 * and deletes a picture from the picture list.
 */
package app.bd.listener;

import app.upload.qiniu.UploadHelper;

import app.util.ToastUtils;
import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ExceptionTagsActivity;
import cn.pelrino.spectrum.R;

public class ExceptionTagsUploadCallback implements UploadHelper.UploadListener<Object, Object> {

    public final UploadPicRunnable uploadTask;

    public ExceptionTagsUploadCallback(UploadPicRunnable uploadTask) {

        this.uploadTask = uploadTask;
    }

    @Override
    public void onSuccess(Object data) {
        uploadTask.tokenConsumer.context.activity.hideLoading();
        // The URL is the entity's domain and key joined with nothing between them. The next line
        // reads it back through getPicUrl, so this setter must run first.
        ExceptionTagsActivity.setPicUrl(uploadTask.tokenConsumer.context.activity,uploadTask.entity.getDomain() + uploadTask.entity.getKey());
        ExceptionTagsActivity.getUploadedUrlList(uploadTask.tokenConsumer.context.activity).add(ExceptionTagsActivity.getPicUrl(uploadTask.tokenConsumer.context.activity));
        Logger.info(ExceptionTagsActivity.getTag(uploadTask.tokenConsumer.context.activity), "图片上传成功 info="+ uploadTask.entity);
        ToastUtils.showToast(uploadTask.tokenConsumer.context.activity.context, uploadTask.tokenConsumer.context.activity.getString(R.string.upload_pic_success));
    }

    @Override
    public void onFailure(Object error) {
        LogUtils.logMessage("上传图片失败error", error, ExceptionTagsActivity.getTag(uploadTask.tokenConsumer.context.activity));
        ToastUtils.showToast(uploadTask.tokenConsumer.context.activity.context, uploadTask.tokenConsumer.context.activity.getString(R.string.upload_pic_failed));
        uploadTask.tokenConsumer.context.activity.hideLoading();
        // The index depends on whether the list contains an empty string. With three entries, one
        // of them "", index 1 is deleted; with three non-empty entries, index 2 is deleted.
        ExceptionTagsActivity.deletePic(uploadTask.tokenConsumer.context.activity, ExceptionTagsActivity.getPicList(uploadTask.tokenConsumer.context.activity).contains("") ?
                ExceptionTagsActivity.getPicList(uploadTask.tokenConsumer.context.activity).size() - 2 : ExceptionTagsActivity.getPicList(uploadTask.tokenConsumer.context.activity).size() - 1, false);
    }
}
