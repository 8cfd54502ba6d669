/*
 * Forwards any ProxyOrderActivity request error straight to ErrorConsumer.onError; the activity
 * argument is not kept.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ProxyOrderActivity;

public class ProxyOrderErrorHandler extends ErrorConsumer{
    public ProxyOrderErrorHandler(ProxyOrderActivity activity) {
    }

    @Override
    public void accept(Object o) throws Exception {
        super.onError((Throwable) o);
    }
}
