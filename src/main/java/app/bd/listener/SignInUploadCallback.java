/*
 * Receives the result of a sign-in photo upload started by SignInUploadTask. It reaches
 * SignInActivity through the task, its consumer and that consumer's signIn holder. On success it
 * hides loading, stores the picture URL, logs, shows a toast and calls canSubmit. On failure it
 * logs, shows a toast and hides loading.
 */
package app.bd.listener;

import app.upload.qiniu.UploadHelper;
import app.util.ToastUtils;
import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SignInActivity;
import cn.pelrino.spectrum.R;

public class SignInUploadCallback implements UploadHelper.UploadListener<Object, Object>{
    public final SignInUploadTask parent;

    public SignInUploadCallback(SignInUploadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object info) {
        parent.parent.signIn.activity.hideLoading();
        // The URL is the domain and the key joined with no separator, e.g. domain "d/" and key
        // "k.png" give "d/k.png", so any slash between them must already end the domain.
        SignInActivity.setPicUrl(parent.parent.signIn.activity, parent.data.getDomain() + parent.data.getKey());
        Logger.log(SignInActivity.getTag(parent.parent.signIn.activity), LogUtils.builder("onUploadFileSuccess info=").append(parent.data).toString());
        ToastUtils.showToast(parent.parent.signIn.activity.context, parent.parent.signIn.activity.getString(R.string.upload_pic_success));
        SignInActivity.canSubmit(parent.parent.signIn.activity);
    }

    @Override
    public void onFailure(Object error) {
        LogUtils.logFailure("onUploadFileFailed error", error, SignInActivity.getTag(parent.parent.signIn.activity));
        ToastUtils.showToast(parent.parent.signIn.activity.context, parent.parent.signIn.activity.getString(R.string.upload_pic_failed));
        parent.parent.signIn.activity.hideLoading();
    }
}
