/*
 * Error handler for an order-cancel request on the paid-records screen: it logs the throwable,
 * shows a toast saying the cancel failed, reloads the records and passes the error to the base
 * handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;
import app.util.ToastUtils;

import app.support.LogUtils;

import cn.sydatra.bd.activity.RecordPaidActivity;

public class RecordPaidCancelError extends ErrorConsumer {

    public final RecordPaidActivity activity;

    public RecordPaidCancelError(RecordPaidActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable t = (Throwable) throwable;
        String tag = RecordPaidActivity.getTag(activity);
        StringBuilder b = LogUtils.newStringBuilder("showListEntrance throwable=");
        LogUtils.logError(t, b, tag);
        ToastUtils.showToast(activity.context, "取消订单失败");
        // The records are fetched again whether or not the cancel took effect.
        RecordPaidActivity.refreshRecords(activity);
        super.handleError(t);
    }
}
