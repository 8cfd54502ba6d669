/*
 * Error handler for the refund list request. It logs the error, dismisses loading and chooses
 * between the empty layout and the list, then attaches the search listener and passes the error to
 * the base handler.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;
import app.support.LogUtils;

public class RefundListErrorCallback extends ErrorConsumer {
    public final HasRefundFragment fragment;

    public RefundListErrorCallback(HasRefundFragment hasRefundFragment) {
        this.fragment = hasRefundFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtils.logError(throwable, LogUtils.buildMessage("getRefundList throwable="), HasRefundFragment.getTag(this.fragment));
        this.fragment.dismissLoading();
        
        // With no rows loaded, or a null list, the empty layout is shown; otherwise the rows
        // already loaded stay visible and the adapter is redrawn.
        if (HasRefundFragment.getRefunds(this.fragment) == null || HasRefundFragment.getRefunds(this.fragment).size() <= 0) {
            HasRefundFragment.toggleEmptyState(this.fragment, false);
        } else {
            HasRefundFragment.toggleEmptyState(this.fragment, true);
            HasRefundFragment.getOrderAdapter(this.fragment).notifyDataSetChanged();
        }
        HasRefundFragment.bindSearchListener(this.fragment);
        super.onError(throwable);
    }
}
