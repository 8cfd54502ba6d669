/*
 * Error handler for the wait-to-take order list. It logs the throwable and closes loading. It
 * keeps the list visible and redraws it if items were already loaded, hides it when there are
 * none, and then passes the error to the base handler.
 */
package app.bd.listener;

import android.view.View;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.WaitReceiverSampleActivity;

public class WaitReceiverSampleError extends ErrorConsumer {

    public final WaitReceiverSampleActivity activity;

    public WaitReceiverSampleError(WaitReceiverSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable throwable = (Throwable) obj;
        LogUtils.logError(throwable, LogUtils.builder("getWaitToTakeOrderListWithBd throwable="), WaitReceiverSampleActivity.getTag(activity));
        activity.dismissLoading();

        // Earlier results stay on screen after a failed refresh. A null list is treated as empty
        // and hides the view.
        if (WaitReceiverSampleActivity.getSampleList(activity) != null && WaitReceiverSampleActivity.getSampleList(activity).size() > 0) {
            WaitReceiverSampleActivity.getSampleListView(activity).setVisibility(View.VISIBLE);
            WaitReceiverSampleActivity.getSampleAdapter(activity).notifyDataSetChanged();
        } else {
            WaitReceiverSampleActivity.getSampleListView(activity).setVisibility(View.GONE);
        }

        super.handleError(throwable);
    }
}
