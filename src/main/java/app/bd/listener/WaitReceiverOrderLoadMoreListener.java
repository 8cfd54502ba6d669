/*
 * Sends both load-more and pull-to-refresh on the wait-to-receive order list to the same
 * reloadData call. Unlike the doctor list listener, refresh here resets no page number before
 * reloading.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class WaitReceiverOrderLoadMoreListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    public final WaitReceiverOrderListActivity activity;
    public WaitReceiverOrderLoadMoreListener(WaitReceiverOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        WaitReceiverOrderListActivity.reloadData(this.activity);
    }

    @Override
    public void onRefresh() {
        WaitReceiverOrderListActivity.reloadData(this.activity);
    }
}
