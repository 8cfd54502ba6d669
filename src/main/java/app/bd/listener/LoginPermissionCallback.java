/*
 * Permission callback for the login screen. Granting does nothing. A denial shows the
 * no-location-permission dialog, but only if the location permissions are still missing when
 * checked again.
 */
package app.bd.listener;

import app.util.PermissionUtils;

import cn.sydatra.bd.activity.LoginActivity;

public class LoginPermissionCallback implements PermissionUtils.PermissionCallback {

    public final LoginActivity activity;

    public LoginPermissionCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
        if (!PermissionUtils.hasPermissions(activity, LoginActivity.locationPermissions))
            LoginActivity.showNoLocationPermissionDialog(activity);
    }
}
