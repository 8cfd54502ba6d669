/*
 * Delegates a click to NavigationActivity.callNavigateToClinic for the activity given at
 * construction.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.NavigationActivity;

public class NavigationClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public NavigationClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NavigationActivity.callNavigateToClinic(activity);
    }
}
