/*
 * Decides which step of the location setup to take next, based on whether the location permissions
 * are already held.
 */
package app.bd.listener;

import android.view.View;

import app.util.PermissionUtils;

import cn.sydatra.bd.activity.NavigationActivity;

/**
 * "Go to open" in the empty panel: asks for the location permission first; with it already
 * granted, the GPS check leads to the settings.
 */
public class GotoOpenClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public GotoOpenClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every permission in locationPermissions must be held to reach the GPS check. If any one
        // is missing, only the permission request runs.
        if (PermissionUtils.hasPermissions(activity, NavigationActivity.locationPermissions)) {
            NavigationActivity.callCheckGps(activity);
        } else {
            NavigationActivity.callRequestLocationPermission(activity);
        }
    }
}
