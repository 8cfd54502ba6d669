/*
 * Closes the navigation screen by calling finish on the activity whenever the view this listener
 * is attached to is clicked.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.NavigationActivity;

public class NavigationCloseListener implements View.OnClickListener {
    private final NavigationActivity activity;

    public NavigationCloseListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
