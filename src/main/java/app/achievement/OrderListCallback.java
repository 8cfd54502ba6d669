/*
 * Result of a location permission request for ClinicSignInFragment. When granted, it shows the GPS
 * dialog and sets up the views; when denied, it shows the location permission dialog.
 */
package app.achievement;

import app.util.PermissionUtils;

public class OrderListCallback implements PermissionUtils.PermissionCallback {
    public final ClinicSignInFragment owner;

    public OrderListCallback(ClinicSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted() {
        ClinicSignInFragment.showGpsDialog(owner);
        ClinicSignInFragment.setupViews(owner);
    }

    @Override
    public void onDenied() {
        ClinicSignInFragment.showLocationPermissionDialog(owner);
    }
}
