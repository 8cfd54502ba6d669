/*
 * Handles a failed list request for the BD variant of NoReportFragment's unreported-order query.
 * It mirrors OrderListErrorCallback, except that it logs under the
 * getOrderListOfReportNotGetWithBd message. It hides the loading indicator, shows any rows already
 * held or the empty state, re-attaches the search listener, and passes the error to
 * ErrorConsumer.onError.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public class OrderListWithBdErrorCallback extends ErrorConsumer {
    public final NoReportFragment orderFragment;

    public OrderListWithBdErrorCallback(NoReportFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable)o;
        String tag = NoReportFragment.getTag(orderFragment);
        LogUtils.logError(throwable, LogUtils.newMessage("getOrderListOfReportNotGetWithBd throwable="), tag);
        orderFragment.dismissLoading();
        // reportList is kept on failure, so the rows already loaded remain visible. The empty
        // state appears only if the list has no rows.
        if (NoReportFragment.getReportList(orderFragment) != null && NoReportFragment.getReportList(orderFragment).size() > 0) {
            NoReportFragment.showList(orderFragment, true);
            NoReportFragment.getAdapter(orderFragment).notifyDataSetChanged();
        } else {
            NoReportFragment.showList(orderFragment, false);
        }
        NoReportFragment.initSearchListener(orderFragment);
        super.onError(throwable);
    }
}
