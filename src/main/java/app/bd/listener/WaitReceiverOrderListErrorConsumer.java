/*
 * Error handler for loading the wait-to-receive order list. It logs the error, hides loading and
 * stops the recycler view's refresh. It then shows either the recycler view or the all-select
 * layout, depending on whether receivers are already loaded, and finally passes the error to the
 * base ErrorConsumer.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;

/**
 * 待接单列表异常
 */
public class WaitReceiverOrderListErrorConsumer extends ErrorConsumer{
    public final WaitReceiverOrderListActivity activity;

    public WaitReceiverOrderListErrorConsumer(WaitReceiverOrderListActivity waitReceiverOrderListActivity) {
        this.activity = waitReceiverOrderListActivity;
    }

    @Override public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        String tag = WaitReceiverOrderListActivity.getTag(this.activity);
        LogUtils.logError(throwable, LogUtils.newBuilder("getWaitToReceiveOrderListWithBd throwable="), tag);
        this.activity.hideLoading();
        // The refresh is stopped before the views are switched, so it ends whichever layout
        // becomes visible.
        WaitReceiverOrderListActivity.getRecyclerView(this.activity).stopRefreshing();
        // A null or empty receiver list hides the recycler view and shows the all-select layout.
        // With earlier items, for example 5 receivers, the list stays visible and is redrawn.
        if (WaitReceiverOrderListActivity.getReceivers(this.activity) == null || WaitReceiverOrderListActivity.getReceivers(this.activity).size() <= 0) {
            WaitReceiverOrderListActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAllSelectLayout(this.activity).setVisibility(View.VISIBLE);
        } else {
            WaitReceiverOrderListActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
            WaitReceiverOrderListActivity.getAllSelectLayout(this.activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAdapter(this.activity).notifyDataSetChanged();
        }
        // Base error handling runs only after logging and the view reset have finished.
        super.onError(throwable);
    }
}
