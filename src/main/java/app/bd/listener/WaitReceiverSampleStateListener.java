/*
 * Permission result callback for the waiting-samples screen. Granting starts the location helper's
 * client, while denial calls the activity's showPermissionDialog, and location is not started.
 */
package app.bd.listener;

import app.util.PermissionUtils;

import cn.sydatra.bd.activity.WaitReceiverSampleActivity;

public class WaitReceiverSampleStateListener implements PermissionUtils.PermissionCallback {
    public final WaitReceiverSampleActivity activity;

    public WaitReceiverSampleStateListener(WaitReceiverSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.locationHelper.client.start();
    }

    @Override
    public void onDenied() {
        activity.showPermissionDialog();
    }
}
