/*
 * Handles a failed refund request. It refreshes the paid records, passes the error to the base
 * handler, logs it under the activity's tag and toasts 退款失败 (refund failed).
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.RecordPaidActivity;

public class RecordPaidErrorHandler extends ErrorConsumer {

    public final RecordPaidActivity activity;

    public RecordPaidErrorHandler(RecordPaidActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable tr = (Throwable) o;
        RecordPaidActivity.refreshRecords(activity);
        super.handleError(tr);
        String tagName = RecordPaidActivity.getTag(activity);
        LogUtils.logError(tr, LogUtils.messageBuilder("showListEntrance throwable="), tagName);
        // This toast runs after handleError and the logging, so it is skipped if either of them
        // throws.
        ToastUtils.showToast(activity.context, "退款失败");
    }
}
