/*
 * Ends the proxy order screen's loading state when a request fails, then passes the error to the
 * base handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ProxyOrderActivity;

public class ProxyOrderErrorConsumer extends ErrorConsumer {

    public final ProxyOrderActivity activity;

    public ProxyOrderErrorConsumer(ProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.hideLoading();
        super.handleError(throwable);
    }

}
