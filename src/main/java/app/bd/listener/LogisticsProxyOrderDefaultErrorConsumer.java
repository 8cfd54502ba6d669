/*
 * Error handler that forwards the throwable to the base ErrorConsumer without touching page state
 * such as the loading dialog or the submitting flag.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

/**
 * 默认所有异常回调
 */
public class LogisticsProxyOrderDefaultErrorConsumer extends ErrorConsumer {

    public LogisticsProxyOrderDefaultErrorConsumer(LogisticsProxyOrderActivity logisticsProxyOrderActivity) {
        super();
    }

    @Override
    public void accept(Object o) throws Exception {
        super.accept3((Throwable) o);
    }
}
