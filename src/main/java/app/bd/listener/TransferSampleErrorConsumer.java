/*
 * Error handler for the transfer-sample request. It hides the loading indicator before passing the
 * throwable to the base ErrorConsumer, so the indicator is cleared on failure too.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleErrorConsumer extends ErrorConsumer {
    public final TransferSampleActivity activity;

    public TransferSampleErrorConsumer(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable data = (Throwable) o;
        activity.hideLoading();
        super.handleError(data);
    }
}
