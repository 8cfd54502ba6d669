/*
 * Handles a failed performance request. It logs the error under the fragment's tag, dismisses the
 * loading view, lets the fragment reset its views, then hands the error to the base handler.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public class SaleListErrorConsumer extends ErrorConsumer {

    public final SaleListFragment fragment;

    public SaleListErrorConsumer(final SaleListFragment saleListFragment) {
        fragment = saleListFragment;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable error = (Throwable) throwable;
        String tag = SaleListFragment.getTag(fragment);
        LogUtils.logThrowable(error, LogUtils.newStringBuilder("getSaleList throwable="), tag);
        fragment.dismissLoading();
        fragment.resetViews();
        super.handleError(error);
    }
}
