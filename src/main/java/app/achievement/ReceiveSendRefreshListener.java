/*
 * Swipe-to-refresh on the MainOrderFragment order list: the spinner stops at once rather than
 * waiting for the response, then loadData runs again.
 */
package app.achievement;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ReceiveSendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainOrderFragment owner;

    public ReceiveSendRefreshListener(MainOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        MainOrderFragment.getRefreshLayout(owner).setRefreshing(false);
        owner.loadData();
    }
}
