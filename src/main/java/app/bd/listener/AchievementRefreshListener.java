/*
 * Handles a pull-to-refresh on the achievement search screen by turning the refresh spinner off
 * and then asking the activity to reload its data.
 */
package app.bd.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sydatra.bd.activity.AchievementSearchActivity;

public class AchievementRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AchievementSearchActivity activity;

    public AchievementRefreshListener(AchievementSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared before the reload is requested, so the gesture ends straight away
        // and the swipe layout is idle while reloadData runs.
        AchievementSearchActivity.getEmptyRefreshLayout(this.activity).setRefreshing(false);
        AchievementSearchActivity.reloadData(this.activity);
    }
}
