/*
 * Reacts to the result of NavigationActivity's location permission request. If granted, it goes on
 * to the activity's GPS check. If denied, it marks location as not permitted, redraws the panel
 * and, only while the search is open, closes the search flag. In that case it also opens the app
 * settings screen when the permission is permanently denied.
 */
package app.bd.listener;

import app.util.PermissionUtils;

import cn.sydatra.bd.activity.NavigationActivity;

public class NavigationPermissionCallback implements PermissionUtils.PermissionCallback {
    public final NavigationActivity activity;

    public NavigationPermissionCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        NavigationActivity.callCheckGps(activity);
    }

    @Override
    public void onDenied() {
        NavigationActivity.setLocationPermitted(activity, false);
        NavigationActivity.callRefreshPanel(activity);
        if (NavigationActivity.isSearchOpen(activity)) {
            NavigationActivity.setSearchOpen(activity, false);
            // Settings open only for a permanent denial of NavigationActivity.locationPermissions,
            // with 208 passed along. A plain denial just closes the search.
            if (PermissionUtils.isPermanentlyDenied(activity,
                    NavigationActivity.locationPermissions)) {
                PermissionUtils.openAppSettings(activity, 208);
            }
        }
    }
}
