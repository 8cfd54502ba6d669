/*
 * Error path of the wait-receive-send order request for MainOrderFragment. It hides loading and
 * redraws the order views from the data already held, then passes the error to the base handler
 * built with the given string.
 */
package app.achievement;

import android.util.Log;

import app.rx.handler.ErrorConsumer;

public class WaitReceiveSendError extends ErrorConsumer {
    public final MainOrderFragment owner;

    public WaitReceiveSendError(MainOrderFragment owner, String WaitReceiveSendError) {
        super(WaitReceiveSendError);
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.d(MainOrderFragment.getLogTag(owner), "getOrderListOfWaitReAcSeWithBd throwable=" + throwable);
        owner.dismissLoading();
        MainOrderFragment.refreshOrderViews(owner);
        super.handleError(throwable);
    }
}
