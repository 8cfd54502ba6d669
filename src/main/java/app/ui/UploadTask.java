/*
 * A Runnable that uploads the prepared QNEntityData through UploadHelper, using the view's
 * context. It passes itself to UploadListener so the result handlers can reach the data and the
 * view.
 */
package app.ui;

import app.upload.qiniu.UploadHelper;

import cn.sydatra.bd.view.PhotoChooseView;
import cn.pelrino.qiniu.entity.QNEntityData;

public class UploadTask implements Runnable {
    public final UploadSuccessCallback callback;
    public final QNEntityData entityData;

    public UploadTask(UploadSuccessCallback callback, QNEntityData entityData) {
        this.callback = callback;
        this.entityData = entityData;
    }

    @Override
    public void run() {
        UploadHelper.getInstance(PhotoChooseView.getViewContext(callback.presenter.view)).upload(entityData, new UploadListener(this));
    }
}
