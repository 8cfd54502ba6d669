/*
 * Handles the refund response by logging it at debug level under the activity's tag. On a
 * perfect-right result it toasts 退款成功 (refund succeeded) and refreshes the paid records before the
 * base result handling.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;
import app.util.log.Logger;

import cn.sydatra.bd.activity.RecordPaidActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class RecordPaidSuccessHandler extends SuccessConsumer {

    public final RecordPaidActivity activity;

    public RecordPaidSuccessHandler(RecordPaidActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        // The full response is logged before any check, so failed responses are recorded too.
        Logger.debug(RecordPaidActivity.getTag(activity), LogUtils.messageBuilder("showListEntrance data=")
                .append(serviceData.toString()).toString());
        // Any other result skips both the toast and the refresh and goes straight to handleResult.
        if (serviceData.isPerfectRight()) {
            ToastUtils.showToast(activity.context, "退款成功");
            RecordPaidActivity.refreshRecords(activity);
        }
        super.handleResult(serviceData);
    }
}
