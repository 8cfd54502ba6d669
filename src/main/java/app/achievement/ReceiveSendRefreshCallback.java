package app.achievement;

import app.core.biz.order.NoReportAdapter;

/**
 * Reloads the current page without resetting pageNo, unlike the empty-layout retry.
 */
public class ReceiveSendRefreshCallback implements NoReportAdapter.OnReloadListener {
    public final NoReportListFragment fragment;

    public ReceiveSendRefreshCallback(NoReportListFragment noReportListFragment) {
        fragment = noReportListFragment;
    }

    @Override
    public void onReload() {
        NoReportListFragment.loadPage(fragment);
    }


}
