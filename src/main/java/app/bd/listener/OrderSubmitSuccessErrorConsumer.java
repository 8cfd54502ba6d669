/*
 * Error handler for the mpHelpPayUrl request. It only logs the throwable under the activity tag;
 * the base handleError is not called here.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;

public class OrderSubmitSuccessErrorConsumer extends ErrorConsumer {
    public final OrderSubmitSuccessActivity activity;

    public OrderSubmitSuccessErrorConsumer(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtils.logError(throwable, LogUtils.newBuilder("mpHelpPayUrl throwable="), activity.TAG);
    }
}
