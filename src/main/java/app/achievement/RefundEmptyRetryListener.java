/*
 * Retry handler for the refund empty view. It resets the HasRefundFragment to page 1 and reloads,
 * so the success handler clears the old rows first.
 */
package app.achievement;

import cn.sydatra.bd.view.CommonEmptyLayout;

/**
 * 退款 重试
 */
public class RefundEmptyRetryListener implements CommonEmptyLayout.OnRefreshListener {
    public final HasRefundFragment owner;

    public RefundEmptyRetryListener(HasRefundFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        HasRefundFragment.setPageNo(owner, 1);
        HasRefundFragment.reloadRefunds(owner);
    }
}
