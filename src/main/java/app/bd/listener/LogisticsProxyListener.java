package app.bd.listener;

import app.order.PayDialog;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

/**
 * Overrides nothing, so every PayDialogListener callback keeps the interface's own behavior.
 */
public class LogisticsProxyListener implements PayDialog.PayDialogListener {
    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyListener(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }
}
