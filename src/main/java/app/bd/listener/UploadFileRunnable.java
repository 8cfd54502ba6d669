/*
 * Starts one UploadHelper upload of the given entity using the transfer activity's context, with a
 * PicUploadCallback that holds this runnable to reach the activity and entity afterwards.
 */
package app.bd.listener;

import app.upload.qiniu.UploadHelper;

import cn.pelrino.qiniu.entity.QNEntityData;

public class UploadFileRunnable implements Runnable {
    public final TransferFileUploadCallback uploadCallback;
    public final QNEntityData entity;

    public UploadFileRunnable(TransferFileUploadCallback uploadCallback, QNEntityData entity) {
        this.uploadCallback = uploadCallback;
        this.entity = entity;
    }

    @Override
    public void run() {
        UploadHelper.getInstance(this.uploadCallback.owner.activity.context).upload(this.entity, new PicUploadCallback(this));
    }
}
