/*
 * Pull-to-refresh and load-more listener for the wait-to-receive sample list. Both gestures call
 * the same WaitReceiverSampleActivity.reloadData, so this listener makes no distinction between
 * refreshing and loading more.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.WaitReceiverSampleActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

/**
 * 刷新监听器
 */
public class WaitReceiverSampleRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    public final WaitReceiverSampleActivity activity;

    public WaitReceiverSampleRefreshListener(WaitReceiverSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        WaitReceiverSampleActivity.reloadData(activity);
    }

    @Override
    public void onLoadMore() {
        WaitReceiverSampleActivity.reloadData(activity);
    }
};
