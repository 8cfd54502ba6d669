/*
 * Takes the upload-token response for a picture on the exception tags screen and parses its data
 * into a QNEntityData. It sets the local file path and a time-based key on it, then runs an
 * UploadPicRunnable on the shared TaskExecutor. If parsing yields null, loading is hidden and no
 * upload starts.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.util.TaskExecutor;
import app.util.log.Logger;

import cn.sydatra.bd.activity.ExceptionTagsActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.qiniu.entity.QNEntityData;

import com.sydatra.base.view.BaseActivity;

import java.io.File;

public class ExceptionTagsTokenConsumer extends SuccessConsumer {

    public final File file;

    public final ExceptionTagsCompressCallback context;

    public ExceptionTagsTokenConsumer(ExceptionTagsCompressCallback context, File file) {

        this.context = context;
        this.file = file;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        QNEntityData entity = BaseActivity.gson.fromJson(baseServiceData.getData(), QNEntityData.class);
        if (entity == null) {
            context.activity.hideLoading();
            return;
        }
        entity.setFilePath(file.getPath());
        // The key is "pic_", then the current milliseconds, then ".png"; at 1700000000000 ms this
        // gives pic_1700000000000.png.
        entity.setKey("pic_" + System.currentTimeMillis() + ".png");
        Logger.info(ExceptionTagsActivity.getTag(context.activity), "file=" + file.getPath());
        // The upload leaves the calling thread. The runnable keeps this consumer so the upload
        // callback can reach the activity through context.activity.
        TaskExecutor.getInstance().execute(new UploadPicRunnable(this, entity));
    }
}
