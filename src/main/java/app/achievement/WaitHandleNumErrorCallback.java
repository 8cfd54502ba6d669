/*
 * Error handler for the pending-order count request: it logs the error and hides both count
 * badges, so no stale count stays visible.
 */
package app.achievement;

import android.view.View;

import app.rx.handler.ErrorConsumer;
import app.support.LogUtils;

public class WaitHandleNumErrorCallback extends ErrorConsumer {
    public final ReceiveOrderFragment host;

    public WaitHandleNumErrorCallback(ReceiveOrderFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtils.logError(throwable, LogUtils.buildMessage("getWaitHandleNum throwable="), ReceiveOrderFragment.getLogTag(this.host));
        ReceiveOrderFragment.getReceiverOrderNumView(this.host).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getNoReportNumView(this.host).setVisibility(View.INVISIBLE);
        super.onError(throwable);
    }
}
