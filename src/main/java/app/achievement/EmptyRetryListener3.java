/*
 * Empty-layout retry handler for NoReportFragment: it resets paging to page 1 through the
 * fragment's static setter and then reloads.
 */
package app.achievement;

import cn.sydatra.bd.view.CommonEmptyLayout;

public class EmptyRetryListener3 implements CommonEmptyLayout.OnRefreshListener {
    public final NoReportFragment host;

    public EmptyRetryListener3(NoReportFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onRefresh() {
        NoReportFragment.setPageNo(this.host, 1);
        NoReportFragment.reload(this.host);
    }
}
