/*
 * Runnable that starts a sign-in photo upload. It hands its QNEntityData to the UploadHelper
 * instance for the sign-in activity's context, with a SignInUploadCallback that points back to
 * this task for the result.
 */
package app.bd.listener;

import app.upload.qiniu.UploadHelper;

import cn.pelrino.qiniu.entity.QNEntityData;

public class SignInUploadTask implements Runnable{
    public final SignInPhotoUploadConsumer parent;
    public final QNEntityData data;

    public SignInUploadTask(SignInPhotoUploadConsumer parent, QNEntityData data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        UploadHelper.getInstance(parent.signIn.activity.context).upload(data, new SignInUploadCallback(this));
    }
}
