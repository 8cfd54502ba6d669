/*
 * Retry from the empty layout of a TotalListFragment: it resets to page 1, so the success handler
 * clears old rows, then requests again.
 */
package app.achievement;

import cn.sydatra.bd.view.CommonEmptyLayout;

public class EmptyRetryListener implements CommonEmptyLayout.OnRefreshListener {
    public final TotalListFragment owner;

    public EmptyRetryListener(TotalListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        TotalListFragment.setPageNo(owner, 1);
        TotalListFragment.requestData(owner);
    }
}
