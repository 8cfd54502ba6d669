/*
 * Pull-to-refresh handler for BaseAchievementFragment: it hides the spinner at once and then calls
 * loadData.
 */
package app.achievement;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BaseAchievementFragment fragment;

    public RefreshListener(BaseAchievementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshLayout.setRefreshing(false);
        this.fragment.loadData();
    }
}
