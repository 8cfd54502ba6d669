/*
 * Error handler for the order-detail request on the receive sample detail screen. It logs the
 * throwable with a "getOrderDetail" prefix under the activity's tag, hides loading, then hands the
 * error to the base handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

public class ReceiveSampleDetailErrorConsumer extends ErrorConsumer {

    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDetailErrorConsumer(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logThrowable(throwable, new StringBuilder("getOrderDetail throwable="), ReceiveSampleDetailActivity.getTag(activity));
        activity.hideLoading();
        super.handleError(throwable);
    }
}
