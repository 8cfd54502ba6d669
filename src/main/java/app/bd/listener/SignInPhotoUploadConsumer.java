/*
 * Receives the upload token reply for a sign-in photo. It parses the data into QNEntityData,
 * attaches the compressed file's path and a new key, and hands SignInUploadTask to TaskExecutor.
 * With no data it only ends the loading state.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.util.TaskExecutor;
import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SignInActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.qiniu.entity.QNEntityData;

import com.sydatra.base.view.BaseActivity;

import java.io.File;

public class SignInPhotoUploadConsumer extends SuccessConsumer {
    public final SignInPhotoCompressCallback signIn;
    public final File photoFile;

    public SignInPhotoUploadConsumer(SignInPhotoCompressCallback signIn, File photoFile) {
        this.signIn = signIn;
        this.photoFile = photoFile;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        QNEntityData qnData = BaseActivity.gson.fromJson(data.getData(), QNEntityData.class);
        if (qnData != null) {
            qnData.setFilePath(photoFile.getPath());
            // The key is "pic_" plus the current time in milliseconds plus ".png", so its name
            // comes from the moment the upload is prepared.
            qnData.setKey("pic_" + System.currentTimeMillis() + ".png");
            Logger.d(SignInActivity.getTag(signIn.activity), LogUtils.newMessage("file=").append(photoFile.getPath()).toString());
            TaskExecutor.getInstance().execute(new SignInUploadTask(this, qnData));
        } else {
            // Without token data no upload runs, so the loading state ends here.
            signIn.activity.hideLoading();
        }
    }
}
