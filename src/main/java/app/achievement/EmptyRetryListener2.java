/*
 * Retry handler for the receipt empty view.
 */
package app.achievement;

import cn.sydatra.bd.view.CommonEmptyLayout;

/**
 * 重试
 */
public class EmptyRetryListener2 implements CommonEmptyLayout.OnRefreshListener {
    public final ReceiptFragment fragment;

    public EmptyRetryListener2(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the success handler clear the old receipts instead of
        // appending to them.
        ReceiptFragment.setPageNo(fragment, 1);
        ReceiptFragment.requestReceipts(fragment);
    }
}
