/*
 * Handles a failed upload-token request from the photo compress flow: it clears the loading
 * indicator on the uploader's activity, then passes the error to the base handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

public class CompressUploadError extends ErrorConsumer {

    public final TransferSampleCompressCallback uploader;

    public CompressUploadError(TransferSampleCompressCallback uploader) {
        super();
        this.uploader = uploader;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable t = (Throwable) throwable;
        uploader.activity.dismissLoading();
        super.handleError(t);
    }
}
