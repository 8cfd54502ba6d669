/*
 * Handles the transfer-sample response after hiding the loading indicator. When the code equals
 * 40001, it shows the response message as a toast, finishes the activity and posts an
 * UPDATE_NO_REPORT_LIST event. Any other code goes to the base handleData.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.ui.adapter.BaseEvent;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.TransferSampleActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class TransferSampleSuccessConsumer extends SuccessConsumer {
    public final TransferSampleActivity activity;

    public TransferSampleSuccessConsumer(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.hideLoading();
        // The constant is on the left of equals, so a null code takes the else branch instead of
        // throwing.
        if ("40001".equals(data.getCode())) {
            ToastUtils.showToast(activity.context, "" + data.getMsg());
            activity.finish();
            AppUtils.postEvent(new BaseEvent("UPDATE_NO_REPORT_LIST"));
        } else {
            super.handleData(data);
        }
    }
}
