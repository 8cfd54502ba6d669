/*
 * On an upload-credential error for the express photo, hides the owning activity's loading
 * indicator, then passes the throwable to ErrorConsumer.onError.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

public class ExpressUploadErrorHandler extends ErrorConsumer{
    public final ExpressPhotoCompressCallback parent;

    public ExpressUploadErrorHandler(ExpressPhotoCompressCallback parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        parent.activity.hideLoading();
        super.onError(throwable);
    }
}
