/*
 * Error handler for the refund list request. It logs the throwable and hides the loading dialog.
 * It keeps any refunds already loaded on screen, or else shows the empty state. It then rebinds
 * the search listener and passes the error to the base handler.
 */
package app.achievement;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

public class RefundListErrorConsumer extends ErrorConsumer {
    public final HasRefundFragment owner;

    public RefundListErrorConsumer(HasRefundFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void accept(Object t) throws Exception {
        Throwable e = (Throwable) t;

        LogUtils.logError(e, LogUtils.newLogBuilder("getRefundList throwable=")
                , HasRefundFragment.getTag(owner));

        owner.dismissLoading();

        if (HasRefundFragment.getRefunds(owner) != null && HasRefundFragment.getRefunds(owner).size() > 0) {
            HasRefundFragment.toggleEmptyState(owner, true);
            HasRefundFragment.getOrderAdapter(owner).notifyDataSetChanged();
        } else {
            HasRefundFragment.toggleEmptyState(owner, false);
        }

        HasRefundFragment.bindSearchListener(owner);

        super.handleError(e);
    }
}
