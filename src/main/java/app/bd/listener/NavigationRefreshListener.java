/*
 * Swipe-to-refresh on the navigation screen reruns the clinic search with whatever keyword the
 * activity currently holds; it does not clear that keyword.
 */
package app.bd.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sydatra.bd.activity.NavigationActivity;

public class NavigationRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final NavigationActivity activity;
    public NavigationRefreshListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        NavigationActivity.callSearchClinics(activity);
    }
}
