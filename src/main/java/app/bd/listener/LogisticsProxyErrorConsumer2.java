/*
 * Error callback for the logistics-proxy save request. It hides loading and clears the submitting
 * flag before ErrorConsumer.handleError runs, so a failed save lets the user submit again.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

/**
 * 错误消费者
 */
public class LogisticsProxyErrorConsumer2 extends ErrorConsumer {
    public final LogisticsProxyOrderActivity activity;
    public LogisticsProxyErrorConsumer2(LogisticsProxyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        Throwable throwable = (Throwable) o;

        activity.dismissLoading();
        LogisticsProxyOrderActivity.setSubmitting(activity, false);
        super.handleError(throwable);

}

};
