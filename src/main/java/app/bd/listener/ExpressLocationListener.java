/*
 * Receives location fixes for the express delivery screen and stores their latitude and longitude
 * on the activity. Every fix is logged first with its mock-GPS probability, and fixes of three
 * location types are ignored.
 */
package app.bd.listener;

import app.util.log.Logger;

import app.location.callback.LocationCallback;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

import com.baidu.location.BDLocation;

public class ExpressLocationListener implements LocationCallback {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressLocationListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation location) {
        Logger.d(ExpressDeliveryExampleActivity.getTag(activity), location.toString() + "&MockGpsProbability" + location.getMockGpsProbability());
        // Failed location results keep the previous coordinates
        if (location.getLocType() == 63) {
            return;
        }
        if (location.getLocType() == 167) {
            return;
        }
        if (location.getLocType() == 62) {
            return;
        }

        // Both setters run together or not at all, so the stored latitude and longitude always
        // come from the same fix.
        ExpressDeliveryExampleActivity.setLatitude(activity, location.getLatitude());
        ExpressDeliveryExampleActivity.setLongitude(activity, location.getLongitude());
    }
}
