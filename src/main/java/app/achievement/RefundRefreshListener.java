/*
 * Pull handler for the refund list.
 */
package app.achievement;

import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

/**
 * 刷新
 */
public class RefundRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    public final HasRefundFragment owner;

    public RefundRefreshListener(HasRefundFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Load-more keeps the current pageNo. The success handlers advance pageNo after each non-empty
     * page.
     */
    @Override
    public void onLoadMore() {
        //加载更多
        HasRefundFragment.reloadRefunds(owner);
    }

    @Override
    public void onRefresh() {
        // Refresh returns to page 1, so the success handler clears the old rows before adding new
        // ones.
        HasRefundFragment.setPageNo(owner, 1);
        HasRefundFragment.reloadRefunds(owner);
    }
}
