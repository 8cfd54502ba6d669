/*
 * Routes pull gestures on the order list to NoReportListFragment.loadPage: refresh first resets
 * pageNo to 1 so the response replaces the list, while load-more keeps the page number the last
 * success set.
 */
package app.achievement;

import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class OnLoadMoreRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {

    public final NoReportListFragment fragment;

    public OnLoadMoreRefreshListener(NoReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.setPageNo(1);
        fragment.loadPage();
    }

    @Override
    public void onLoadMore() {
        fragment.loadPage();
    }
}
