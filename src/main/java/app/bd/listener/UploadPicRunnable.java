/*
 * Background task that starts one UploadHelper upload of the prepared entity, using the exception
 * tags activity's context. It keeps the token consumer and the entity so the callback can reach
 * the activity and build the picture URL.
 */
package app.bd.listener;

import app.upload.qiniu.UploadHelper;

import cn.pelrino.qiniu.entity.QNEntityData;

public class UploadPicRunnable implements Runnable {

    public final QNEntityData entity;

    public final ExceptionTagsTokenConsumer tokenConsumer;

    public UploadPicRunnable(ExceptionTagsTokenConsumer tokenConsumer, QNEntityData entity) {

        this.tokenConsumer = tokenConsumer;
        this.entity = entity;
    }

    @Override
    public void run() {
        UploadHelper.getInstance(tokenConsumer.context.activity.context).upload(entity, new ExceptionTagsUploadCallback(this));
    }
}
