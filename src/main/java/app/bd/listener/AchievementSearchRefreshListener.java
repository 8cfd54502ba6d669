/*
 * Handles a swipe-to-refresh on the achievement search screen. It turns the spinner off first and
 * then asks the activity to reload its data.
 */
package app.bd.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sydatra.bd.activity.AchievementSearchActivity;

public class AchievementSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AchievementSearchActivity activity;

    public AchievementSearchRefreshListener(AchievementSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Cleared before refreshData is called, so the spinner's state here does not depend on how
        // the reload goes.
        AchievementSearchActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
        AchievementSearchActivity.refreshData(activity);
    }
}
