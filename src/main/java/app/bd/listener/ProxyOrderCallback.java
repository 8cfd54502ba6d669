package app.bd.listener;

import app.order.OrderHelper;

import cn.sydatra.bd.activity.ProxyOrderActivity;

/**
 * Holds the proxy order screen for OrderHelper callbacks.
 */
public class ProxyOrderCallback implements OrderHelper.Callback {
    private final ProxyOrderActivity activity;

    public ProxyOrderCallback(ProxyOrderActivity proxyOrderActivity) {
        this.activity = proxyOrderActivity;
    }
}
