/*
 * An error consumer for the logistics proxy order screen. It ignores its activity argument and
 * forwards every error, cast to Throwable, to the base ErrorConsumer.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

public class LogisticsProxyErrorConsumer extends ErrorConsumer {
    public LogisticsProxyErrorConsumer(LogisticsProxyOrderActivity logisticsProxyOrderActivity) {
    }


    @Override
    public void accept(Object o) throws Exception {
        super.onError((Throwable) o);
    }
}
