/*
 * Handles the location permission result on the transfer sample screen. When location access is
 * available, it shows the GPS service dialog if GPS is off and starts the location client if one
 * exists; otherwise it shows the no-permission dialog.
 */
package app.bd.listener;

import app.location.gps.GpsChecker;
import app.util.PermissionUtils;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferPermissionListener implements PermissionUtils.PermissionCallback {

    public final TransferSampleActivity activity;

    public TransferPermissionListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // The GPS dialog does not stop the flow, because the client start below runs whether GPS
        // is on or off.
        if (!GpsChecker.isGpsEnabled(activity)) {
            TransferSampleActivity.showGpsServiceDialog(activity);
        }
        if (TransferSampleActivity.getLocationClient(activity) != null) {
            TransferSampleActivity.getLocationClient(activity).client.start();
        }
    }

    @Override
    public void onDenied() {
        // A denial callback still rechecks locationPermissions. If they are held, it behaves
        // exactly like onGranted; if not, it shows the no-location-permission dialog.
        if (PermissionUtils.hasPermissions(activity, TransferSampleActivity.locationPermissions)) {
            if (!GpsChecker.isGpsEnabled(activity)) {
                TransferSampleActivity.showGpsServiceDialog(activity);
            }
            if (TransferSampleActivity.getLocationClient(activity) != null) {
                TransferSampleActivity.getLocationClient(activity).client.start();
            }
        } else {
            TransferSampleActivity.showNoLocationPermissionDialog(activity);
        }
    }
}
