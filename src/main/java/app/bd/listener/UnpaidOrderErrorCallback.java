/*
 * Handles a failed unpaid-order request. It logs the throwable under the activity's tag and
 * refreshes the empty state from whatever lists the activity still holds. It then passes the error
 * to the base handler; the constructor string goes to the ErrorConsumer base.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.RecordPaidActivity;

public class UnpaidOrderErrorCallback extends ErrorConsumer {
    public final RecordPaidActivity activity;

    public UnpaidOrderErrorCallback(RecordPaidActivity recordPaidActivity, String str) {
        super(str);
        this.activity = recordPaidActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        String name = RecordPaidActivity.getTag(activity);
        StringBuilder builder = LogUtils.newBuilder("getUnpaidOrderList throwable=");
        LogUtils.logError(throwable, builder, name);

        RecordPaidActivity.updateEmptyState(activity);
        super.handleError(throwable);
    }
}
