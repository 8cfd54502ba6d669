/*
 * Error path for the wait-to-receive order list. It logs the throwable under the activity's tag,
 * closes loading, and stops the pull refresh. It then sets visibility from the receivers already
 * held: with receivers, the list is shown, the all-select layout hidden and the adapter refreshed;
 * with none, the list is hidden and the all-select layout shown.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;

public class WaitReceiverOrderListErrorConsumer2 extends ErrorConsumer {
    public final WaitReceiverOrderListActivity activity;
    public WaitReceiverOrderListErrorConsumer2(WaitReceiverOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        String tag = WaitReceiverOrderListActivity.getTag(this.activity);
        LogUtils.logError(throwable, LogUtils.message("getWaitToReceiveOrderList throwable="), tag);
        this.activity.dismissLoading();
        // Stopping the refresh here keeps the pull spinner from running on after a failed request.
        WaitReceiverOrderListActivity.getRecyclerView(this.activity).stopRefreshing();

        if (WaitReceiverOrderListActivity.getReceivers(this.activity) != null && WaitReceiverOrderListActivity.getReceivers(this.activity).size() > 0) {
            WaitReceiverOrderListActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
            WaitReceiverOrderListActivity.getAllSelectLayout(this.activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAdapter(this.activity).notifyDataSetChanged();
        } else {
            WaitReceiverOrderListActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAllSelectLayout(this.activity).setVisibility(View.VISIBLE);
        }

        // Base error handling runs after the views are updated, whichever branch was taken.
        super.handleError(throwable);
    }
}
