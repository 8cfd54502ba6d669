/*
 * Closes the navigation activity's GPS dialog on click. It calls dismiss without a null check, so
 * the dialog has to exist before this listener can fire.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.NavigationActivity;

public class NavigationDismissListener implements View.OnClickListener {
    private final NavigationActivity activity;

    public NavigationDismissListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public void onClick(View view) {
        NavigationActivity.getGpsDialog(activity).dismiss();
    }
}
