/*
 * Handles a failed request for the wait-send order list. It logs the error under the same label
 * the success callback uses, ends loading, and sets the list's visibility from the items already
 * held. The base handleError runs last.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.WaitSendSampleActivity;

public class WaitSendSampleErrorCallback extends ErrorConsumer {

    public final WaitSendSampleActivity activity;

    public WaitSendSampleErrorCallback(WaitSendSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
        LogUtils.logError(th, LogUtils.newBuilder("getWaitSendOrderListWithBd throwable="), WaitSendSampleActivity.getTag(this.activity));
        this.activity.hideLoading();
        // A null list and an empty list both count as no data. For example, size 0 hides the list,
        // while size 3 shows it and redraws the adapter.
        if (WaitSendSampleActivity.getOrderItems(this.activity) == null || WaitSendSampleActivity.getOrderItems(this.activity).size() <= 0) {
            WaitSendSampleActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
        } else {
            WaitSendSampleActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
            WaitSendSampleActivity.getAdapter(this.activity).notifyDataSetChanged();
        }
        super.handleError(th);
    }
}
