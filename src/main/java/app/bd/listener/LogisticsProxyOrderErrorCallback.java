/*
 * Error consumer for requests on the logistics pending-delivery page. It casts the emitted object
 * to a Throwable and passes it to the shared base error handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

/**
 * 物流单待送单页面 网络请求失败
 */
public class LogisticsProxyOrderErrorCallback extends ErrorConsumer {

    public LogisticsProxyOrderErrorCallback(LogisticsProxyOrderActivity activity) {
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        super.handleError(throwable);
    }
}
