/*
 * Handles the upload-token reply. It parses the reply's data into QNEntityData with the shared
 * gson, sets the compressed file's path and a time-based key, and runs an UploadTask on
 * TaskExecutor. If parsing gives null, it only hides loading and no upload starts.
 */
package app.ui;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;
import app.util.TaskExecutor;
import app.util.log.Logger;

import cn.sydatra.bd.view.PhotoChooseView;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.qiniu.entity.QNEntityData;

import com.sydatra.base.view.BaseActivity;

import java.io.File;

public class UploadSuccessCallback extends SuccessConsumer {
    public final PhotoCompressListener presenter;
    public final File file;

    public UploadSuccessCallback(PhotoCompressListener presenter, File file) {
        this.presenter = presenter;
        this.file = file;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        BaseActivity viewContext = (BaseActivity) PhotoChooseView.getViewContext(presenter.view);
        QNEntityData info = BaseActivity.gson.fromJson(baseServiceData.getData(), QNEntityData.class);
        
        if (info != null) {
            info.setFilePath(file.getPath());
            // The key is built from the current milliseconds, for example 1234 ms gives
            // pic_1234.png. UploadListener later joins it to the domain.
            info.setKey("pic_" + System.currentTimeMillis() + ".png");
            
            Logger.log(PhotoChooseView.getActivityName(presenter.view), LogUtils.builder("file=").append(file.getPath()).toString());
            
            // The upload runs off this callback through TaskExecutor, and UploadTask carries this
            // callback so that UploadListener can reach the view.
            TaskExecutor.getInstance().execute(new UploadTask(this, info));
        } else {
            ((BaseActivity) PhotoChooseView.getViewContext(presenter.view)).hideLoading();
        }
    }
}
