/*
 * Reload callback from the order list adapter; it reloads the no-report list without changing its
 * page number.
 */
package app.achievement;

import app.order.OrderListAdapter;

public class ReceiveSendRefreshCallback implements OrderListAdapter.OnReloadListener {
    public final NoReportListFragment fragment;

    public ReceiveSendRefreshCallback(NoReportListFragment noReportListFragment) {
        fragment = noReportListFragment;
    }

    @Override
    public void onReload() {
        fragment.loadPage();
    }


}
