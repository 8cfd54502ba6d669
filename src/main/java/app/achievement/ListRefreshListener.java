/*
 * Pull actions on the TotalListFragment list. Load-more requests the current page, which the
 * success handler has already advanced, while refresh first resets to page 1 so old rows are
 * replaced.
 */
package app.achievement;

import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class ListRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    public final TotalListFragment owner;

    public ListRefreshListener(TotalListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        TotalListFragment.requestData(owner);
    }

    @Override
    public void onRefresh() {
        TotalListFragment.setPageNo(owner, 1);
        TotalListFragment.requestData(owner);
    }
}
