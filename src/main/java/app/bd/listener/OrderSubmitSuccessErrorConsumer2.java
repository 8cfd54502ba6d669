/*
 * Error handler for the order-state request on the order submit success screen. It logs the
 * throwable under the activity's tag with a "getOrderState" prefix, hides loading, then hands the
 * error to the base ErrorConsumer handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;

public class OrderSubmitSuccessErrorConsumer2 extends ErrorConsumer {

    public final OrderSubmitSuccessActivity activity;

    public OrderSubmitSuccessErrorConsumer2(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logThrowable(throwable, new StringBuilder("getOrderState throwable="), OrderSubmitSuccessActivity.getTag(activity));
        activity.hideLoading();
        super.handleError(throwable);
    }
}
