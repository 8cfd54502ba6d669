/*
 * When the empty layout asks for a refresh, sets the no-report list back to page 1 and loads that
 * page.
 */
package app.achievement;

import cn.sydatra.bd.view.CommonEmptyLayout;

public class EmptyLayoutRetryListener implements CommonEmptyLayout.OnRefreshListener {
    public final NoReportListFragment fragment;

    public EmptyLayoutRetryListener(NoReportListFragment noReportListFragment) {
        fragment = noReportListFragment;
    }

    @Override
    public void onRefresh() {
        fragment.setPageNo(1);
        fragment.loadPage();
    }


}
