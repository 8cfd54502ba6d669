package app.bd.listener;

import app.order.OrderDialog;

import cn.sydatra.bd.activity.ProxyOrderActivity;

/**
 * Only holds the activity. It overrides no method of OrderDialog.Listener.
 */
public class ProxyOrderDialogListener implements OrderDialog.Listener {
    public final ProxyOrderActivity activity;

    public ProxyOrderDialogListener(ProxyOrderActivity activity) {
        this.activity = activity;
    }
}
