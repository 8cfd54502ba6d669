/*
 * Success path for the take-sample request. After loading is hidden, a failed check goes to
 * handleFailure. Otherwise the server message is toasted, the screen finishes, and an
 * UPDATE_WAIT_RECEIVER_ORDER_LIST event is posted.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.util.ToastUtils;

import app.support.LogUtils;

import app.ui.adapter.BaseEvent;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class ReceiveSampleTakeConsumer extends SuccessConsumer {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleTakeConsumer(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(BaseServiceData data) throws Exception {
        activity.hideLoading();
        String tag = activity.TAG;
        if (!LogUtils.checkResponse(data, LogUtils.newBuilder("takeSample data="), tag, "40001")) {
            super.handleFailure(data);
            return;
        }
        // Appending an empty string turns a null message into the text "null" instead of passing
        // null to the toast.
        ToastUtils.showToast(activity.context, data.getMsg() + "");
        activity.finish();
        AppUtils.postEvent(new BaseEvent("UPDATE_WAIT_RECEIVER_ORDER_LIST"));
    }
}
