/*
 * A permission callback for the logistics proxy order screen. A grant needs no action, while a
 * denial re-checks the location permissions and shows the location permission dialog when they are
 * still not held.
 */
package app.bd.listener;

import app.util.PermissionUtils;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

/**
 * 权限申请回调
 */

public class LogisticsProxyPermissionCallback implements PermissionUtils.PermissionCallback {
    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyPermissionCallback(LogisticsProxyOrderActivity logisticsProxyOrderActivity) {
        this.activity = logisticsProxyOrderActivity;
    }

    @Override
    public void onGranted() {
        // nothing
    }

    @Override
    public void onDenied() {
        // The check asks hasPermissions again rather than trusting the denial, so the dialog
        // appears only while the location permissions are still missing.
        if (!PermissionUtils.hasPermissions(activity, LogisticsProxyOrderActivity.locationPermissions)) {
            LogisticsProxyOrderActivity.showLocationPermissionDialog(activity);
        }
    }
}
