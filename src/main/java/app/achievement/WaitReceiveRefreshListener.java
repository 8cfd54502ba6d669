/*
 * Swipe-to-refresh on the empty-state layout of MainOrderFragment: its spinner stops right away
 * and loadData runs again, as the list's own refresh listener does.
 */
package app.achievement;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class WaitReceiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainOrderFragment owner;

    public WaitReceiveRefreshListener(MainOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        MainOrderFragment.getEmptyRefreshLayout(owner).setRefreshing(false);
        owner.loadData();
    }
}
