/*
 * Links NoReportFragment's pull-to-refresh list to its reload. Load-more fetches the current
 * pageNo. Refresh first resets pageNo to 1, which leads the success callbacks to clear the list.
 */
package app.achievement;

import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class ReportListRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    public final NoReportFragment fragment;

    public ReportListRefreshListener(NoReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        NoReportFragment.reload(fragment);
    }

    @Override
    public void onRefresh() {
        // Setting page 1 before reloading makes the success callback clear reportList and reset
        // load-more.
        NoReportFragment.setPageNo(fragment, 1);
        NoReportFragment.reload(fragment);
    }
}
