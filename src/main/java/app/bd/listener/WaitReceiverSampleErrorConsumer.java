/*
 * Error handler for the transfer-order list request on the wait-receiver-sample screen. It logs
 * the throwable, hides loading and sets the list's visibility from the data the activity already
 * holds, then calls the base handler. Rows loaded earlier therefore stay visible after a failed
 * request.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.WaitReceiverSampleActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class WaitReceiverSampleErrorConsumer extends ErrorConsumer {
    public final WaitReceiverSampleActivity activity;

    public WaitReceiverSampleErrorConsumer(WaitReceiverSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logThrowable(throwable, new StringBuilder("getTransferOrderList throwable="), WaitReceiverSampleActivity.getTag(activity));
        activity.hideLoading();
        PullLoadMoreRecyclerView pullLoadMoreRecyclerView = WaitReceiverSampleActivity.getRecyclerView(activity);
        // A null or empty detail list hides the recycler view. Otherwise the view is shown and the
        // adapter redraws from the current data.
        if (WaitReceiverSampleActivity.getReceiverSampleDetailList(activity) != null && WaitReceiverSampleActivity.getReceiverSampleDetailList(activity).size() > 0) {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            WaitReceiverSampleActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }
        super.handleError(throwable);
    }
}
