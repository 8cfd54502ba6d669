/*
 * Takes the upload-entity response for a compressed file, parses it into a QNEntityData, stamps it
 * with the file's path and a time-based key, and hands the upload to TaskExecutor as an
 * UploadFileRunnable. If the data parses to null, only the loading indicator is hidden.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.util.TaskExecutor;

import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.TransferSampleActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.qiniu.entity.QNEntityData;

import com.sydatra.base.view.BaseActivity;

import java.io.File;

public class TransferFileUploadCallback extends SuccessConsumer {
    public final TransferSampleCompressCallback owner;
    public final File file;

    public TransferFileUploadCallback(TransferSampleCompressCallback owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        QNEntityData info = BaseActivity.gson.fromJson(data.getData(), QNEntityData.class);
        if (info != null) {
            info.setFilePath(this.file.getPath());
            // The key is built from the clock, not the file name; for example, a time of
            // 1700000000000 ms gives pic_1700000000000.png whatever the file is called.
            info.setKey("pic_" + System.currentTimeMillis() + ".png");
            Logger.info(TransferSampleActivity.getTag(this.owner.activity), LogUtils.newBuilder("file=").append(this.file.getPath()).toString());
            TaskExecutor.getInstance().execute(new UploadFileRunnable(this, info));
        } else {
            this.owner.activity.hideLoading();
        }
    }
}
