/*
 * Receives the upload-credential response for a compressed express photo and parses it into a
 * QNEntityData. It attaches the local file path and a time-stamped key, logs the path, and queues
 * an UploadEntityTask on TaskExecutor to run the upload. If parsing yields null, it only hides the
 * owning activity's loading indicator.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.util.TaskExecutor;
import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.qiniu.entity.QNEntityData;

import com.sydatra.base.view.BaseActivity;

import java.io.File;

public class ExpressPicUploadConsumer extends SuccessConsumer{
    public final ExpressPhotoCompressCallback parent;
    public final File file;

    public ExpressPicUploadConsumer(ExpressPhotoCompressCallback parent, File file) {
        super();
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        QNEntityData info = BaseActivity.gson.fromJson(serviceData.getData(), QNEntityData.class);
        if(info != null) {
            info.setFilePath(file.getPath());
            // The key is pic_ plus the current millis plus .png, whatever the source file's
            // extension.
            info.setKey("pic_" + System.currentTimeMillis() + ".png");
            Logger.log(ExpressDeliveryExampleActivity.getTag(parent.activity), LogUtils.builder("file=").append(file.getPath()).toString());
            TaskExecutor.getInstance().execute(new UploadEntityTask(this, info));
        } else {
            parent.activity.hideLoading();
        }
    }
}
