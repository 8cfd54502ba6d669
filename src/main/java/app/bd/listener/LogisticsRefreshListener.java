/*
 * Drives paging for the pull list of LogisticsCenterActivity. Pull-to-refresh resets the page to 1
 * before requesting orders. Load-more requests orders with the page number left unchanged.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.LogisticsCenterActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

/**
 * 物流中心刷新监听
 */

public class LogisticsRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener{
    public final LogisticsCenterActivity activity;

    public LogisticsRefreshListener(LogisticsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        LogisticsCenterActivity.requestOrders(activity);
    }

    @Override
    public void onRefresh() {
        LogisticsCenterActivity.setPage(activity, 1);
        LogisticsCenterActivity.requestOrders(activity);
    }
}
