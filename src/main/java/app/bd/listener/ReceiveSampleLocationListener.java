/*
 * Receives location fixes for the take-sample screen. Each fix is logged with its mock-GPS
 * probability, and latitude and longitude are stored on the activity when the fix type is
 * accepted.
 */
package app.bd.listener;

import app.location.callback.LocationCallback;
import app.util.log.Logger;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

import com.baidu.location.BDLocation;

public class ReceiveSampleLocationListener implements LocationCallback {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleLocationListener(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation location) {
        Logger.log(ReceiveSampleDetailActivity.getTag(this.activity), location.toString() + "&MockGpsProbability" + location.getMockGpsProbability());
        // location types 63, 167 and 62 carry no usable position
        if (location.getLocType() != 63 && location.getLocType() != 167 && location.getLocType() != 62) {
            // Both coordinates come from the same fix. A rejected fix writes neither, so whatever
            // pair the activity held before remains.
            ReceiveSampleDetailActivity.setLatitude(this.activity, location.getLatitude());
            ReceiveSampleDetailActivity.setLongitude(this.activity, location.getLongitude());
        }
    }
}
