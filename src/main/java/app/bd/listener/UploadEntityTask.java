/*
 * Runnable queued by ExpressPicUploadConsumer. It uploads its QNEntityData through the
 * UploadHelper instance for the express activity's context, with an ExpressDeliveryUploadCallback
 * bound to this task for the result.
 */
package app.bd.listener;

import app.upload.qiniu.UploadHelper;

import cn.pelrino.qiniu.entity.QNEntityData;

public class UploadEntityTask implements Runnable{
    public final ExpressPicUploadConsumer parent;
    public final QNEntityData data;

    public UploadEntityTask(ExpressPicUploadConsumer parent, QNEntityData data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        UploadHelper.getInstance(parent.parent.activity.context).upload(data, new ExpressDeliveryUploadCallback(this));
    }
}
