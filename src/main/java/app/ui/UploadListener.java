/*
 * Receives the outcome of an upload started by UploadTask and reaches the PhotoChooseView through
 * the task, its callback and that callback's presenter. On success it hides loading, records the
 * network path as domain plus key, logs, and shows a success toast. On failure it logs, shows a
 * failure toast, hides loading, and removes the local path using the same index rule as
 * UploadErrorCallback.
 */
package app.ui;

import app.support.LogUtils;
import app.upload.qiniu.UploadHelper;
import app.util.ToastUtils;
import app.util.log.Logger;

import cn.sydatra.bd.view.PhotoChooseView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

public class UploadListener implements UploadHelper.UploadListener<Object, Object> {
    public final UploadTask task;

    public UploadListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        BaseActivity viewContext = (BaseActivity) PhotoChooseView.getViewContext(task.callback.presenter.view);
        viewContext.hideLoading();
        // The network path list grows only here, on success, so it can be shorter than the local
        // path list.
        PhotoChooseView.getNetPathList(task.callback.presenter.view).add(task.entityData.getDomain() + task.entityData.getKey());
        
        Logger.log(PhotoChooseView.getActivityName(task.callback.presenter.view), LogUtils.builder("onUploadFileSuccess info=").append(task.entityData).toString());
        
        ToastUtils.showToast(PhotoChooseView.getViewContext(task.callback.presenter.view), PhotoChooseView.getViewContext(task.callback.presenter.view).getString(R.string.upload_pic_success));
    }

    @Override
    public void onFailure(Object error) {
        LogUtils.logValue("onUploadFileFailed error", error, PhotoChooseView.getActivityName(task.callback.presenter.view));

        ToastUtils.showToast(PhotoChooseView.getViewContext(task.callback.presenter.view), PhotoChooseView.getViewContext(task.callback.presenter.view).getString(R.string.upload_pic_failed));
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity viewContext = (BaseActivity) PhotoChooseView.getViewContext(task.callback.presenter.view);
        viewContext.hideLoading();
        PhotoChooseView view = task.callback.presenter.view;
        // Second to last when an empty-string entry is present, otherwise the last entry, which is
        // the one PhotoCompressListener added.
        PhotoChooseView.removePic(view, PhotoChooseView.getPicPathList(view).contains("") ? PhotoChooseView.getPicPathList(task.callback.presenter.view).size() - 2 : PhotoChooseView.getPicPathList(task.callback.presenter.view).size() - 1, false);
    }
}
