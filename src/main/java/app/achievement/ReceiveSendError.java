/*
 * Error path of the receive-and-send order request for MainOrderFragment. It hides loading and
 * redraws the order views from whatever data the fragment already holds, then passes the error to
 * the base handler built with the given string.
 */
package app.achievement;

import android.util.Log;

import app.rx.handler.ErrorConsumer;

public class ReceiveSendError extends ErrorConsumer {
    public final MainOrderFragment owner;

    public ReceiveSendError(MainOrderFragment owner, String receiveSendError) {
        super(receiveSendError);
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.d(MainOrderFragment.getLogTag(owner), "getReceiveAndSendOrderList throwable=" + throwable);
        owner.dismissLoading();
        MainOrderFragment.refreshOrderViews(owner);
        super.handleError(throwable);
    }
}
