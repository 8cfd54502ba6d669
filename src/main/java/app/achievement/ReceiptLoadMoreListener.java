/*
 * Pull and load-more handler for the receipt list.
 */
package app.achievement;

import app.util.log.Logger;

import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

/**
 * 刷新
 */
public class ReceiptLoadMoreListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    public final ReceiptFragment fragment;

    public ReceiptLoadMoreListener(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        Logger.log(ReceiptFragment.getLogTag(fragment), "3333333333");
        // Load-more requests the current pageNo. The success handler advances pageNo only when a
        // page returns results.
        ReceiptFragment.requestReceipts(fragment);
    }

    @Override
    public void onRefresh() {
        // Refresh goes through the GPS check instead of requesting receipts directly.
        ReceiptFragment.checkGpsAndLoad(fragment);
    }
}
