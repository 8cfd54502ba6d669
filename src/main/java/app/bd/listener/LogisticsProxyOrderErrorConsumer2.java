/*
 * Error path for a logistics proxy order request: it closes the loading indicator, then passes the
 * throwable to the shared ErrorConsumer handling. The cast requires the stream to deliver a
 * Throwable.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

public class LogisticsProxyOrderErrorConsumer2 extends ErrorConsumer {
    public final LogisticsProxyOrderActivity activity;
    public LogisticsProxyOrderErrorConsumer2(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        this.activity.dismissLoading();
        super.handleError(throwable);
    }
}
