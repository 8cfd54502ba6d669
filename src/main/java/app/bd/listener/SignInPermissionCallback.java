/*
 * Reacts to the location permission request for sign-in. On grant it creates the shared
 * LocationManager2 on first use or re-initializes its client with the application, then requests a
 * location for the activity. On denial it shows the no-permission dialog.
 */
package app.bd.listener;

import app.location.LocationManager2;
import app.util.PermissionUtils;

import cn.sydatra.bd.activity.SignInActivity;

import com.sydatra.base.BaseApplication;

/**
 * 位置权限回调
 */
public class SignInPermissionCallback implements PermissionUtils.PermissionCallback {
    public final SignInActivity activity;

    public SignInPermissionCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        BaseApplication application = BaseApplication.instance;
        if (LocationManager2.instance == null) {
            LocationManager2.instance = new LocationManager2(application);
        } else {
            // Later grants reuse the same instance and only call initClient again.
            LocationManager2.instance.initClient(application);
        }
        LocationManager2.requestLocation(activity);
    }

    @Override
    public void onDenied() {
        SignInActivity.showNoLocationPermissionDialog(activity);
    }
}
