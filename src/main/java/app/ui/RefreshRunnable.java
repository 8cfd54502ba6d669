/*
 * Applies one refreshing state to a PullLoadMoreRecyclerView. The view's own flag is updated only
 * while refresh is enabled, but the swipe layout's spinner is always set.
 */
package app.ui;

import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class RefreshRunnable implements Runnable {
    public final PullLoadMoreRecyclerView recyclerView;
    public final boolean refreshing;

    public RefreshRunnable(PullLoadMoreRecyclerView recyclerView, boolean refreshing) {
        this.recyclerView = recyclerView;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (PullLoadMoreRecyclerView.isRefreshEnabled(recyclerView)) {
            PullLoadMoreRecyclerView.setRefreshingState(recyclerView, refreshing);
        }

        PullLoadMoreRecyclerView.getSwipeRefreshLayout(recyclerView).setRefreshing(refreshing);
    }
}
