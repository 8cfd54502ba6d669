/*
 * Receives events from the receive-sample page's scan and print screens. It requests permission
 * through the activity and passes the event object, cast to int, as a string.
 */
package app.bd.listener;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

/**
 * 扫码收样页面 扫单打印等界面回调
 */
public class ReceiveSampleResultListener implements ObjectCallback {

    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleResultListener(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int code, Object o) {
        // The event code is ignored. The object must be an Integer, or the unboxing cast throws.
        int printClick = ((int) o);
        ReceiveSampleDetailActivity.requestPermission(activity, 111, 1, printClick + "");
    }
}
