/*
 * Error path for the getOrderDetailBySn request. It logs the throwable under the activity tag,
 * hides the loading indicator, and then hands off to the base ErrorConsumer handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.OrderDetailActivity;

public class OrderDetailErrorConsumer extends ErrorConsumer {
    public final OrderDetailActivity activity;

    public OrderDetailErrorConsumer(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtils.logError(throwable, LogUtils.newBuilder("getOrderDetailBySn throwable="), activity.TAG);
        activity.hideLoading();
        super.handleError(throwable);
    }
}
