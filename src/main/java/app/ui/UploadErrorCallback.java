/*
 * Handles a failed upload-token request. It hides loading, removes the picture path that
 * PhotoCompressListener added, then passes the error to ErrorConsumer.handleError.
 */
package app.ui;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.view.PhotoChooseView;

import com.sydatra.base.view.BaseActivity;

public class UploadErrorCallback extends ErrorConsumer {
    public final PhotoCompressListener presenter;

    public UploadErrorCallback(PhotoCompressListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable th = (Throwable) o;
        ((BaseActivity) PhotoChooseView.getViewContext(presenter.view)).hideLoading();
        
        PhotoChooseView viewContext = presenter.view;
        // When an empty-string entry is present, the new path is taken to be second to last. With
        // size 4, that removes index 2, and without the empty entry it removes index 3.
        PhotoChooseView.removePic(viewContext, PhotoChooseView.getPicPathList(viewContext).contains("") ? PhotoChooseView.getPicPathList(presenter.view).size() - 2 : PhotoChooseView.getPicPathList(presenter.view).size() - 1, false);
        
        super.handleError(th);
    }
}
