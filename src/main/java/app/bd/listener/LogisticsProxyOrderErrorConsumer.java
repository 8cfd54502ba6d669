/*
 * Error handler for proxy order requests. It closes the loading dialog and clears the activity's
 * submitting flag, then passes the throwable to the base ErrorConsumer.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

/**
 * 代下单异常回调
 */
public class LogisticsProxyOrderErrorConsumer extends ErrorConsumer {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyOrderErrorConsumer(LogisticsProxyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.dismissLoadingDialog();
        // Clearing the flag lets the order be submitted again after a failure.
        LogisticsProxyOrderActivity.setSubmitting(activity, false);
        super.accept3(throwable);
    }
}
