/*
 * Error handler for the order pay-info request on the order-submitted screen. It logs the
 * throwable under the activity tag, dismisses loading, and then passes the error to the base
 * handler.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;

public class OrderSubmitSuccessError extends ErrorConsumer {

    public final OrderSubmitSuccessActivity activity;

    public OrderSubmitSuccessError(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        LogUtils.logError((Throwable) throwable, LogUtils.builder("getOrderPayInfo throwable="), OrderSubmitSuccessActivity.getTag(activity));
        activity.dismissLoading();
        super.handleError((Throwable) throwable);
    }
}
