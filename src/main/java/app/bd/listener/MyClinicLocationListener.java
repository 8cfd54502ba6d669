/*
 * Receives location fixes for the clinic list screen. Each fix is logged with its mock-GPS
 * probability, and its coordinates are stored on the activity when its type is accepted.
 */
package app.bd.listener;

import app.location.callback.LocationCallback;
import app.util.log.Logger;

import cn.sydatra.bd.activity.MyClinicListActivity;

import com.baidu.location.BDLocation;

public class MyClinicLocationListener implements LocationCallback {
    public final MyClinicListActivity activity;

    public MyClinicLocationListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation location) {
        Logger.log(MyClinicListActivity.getTag(this.activity), location.toString() + "&MockGpsProbability" + location.getMockGpsProbability());
        // location types 63, 167 and 62 carry no usable position; the stored one stays
        if (location.getLocType() != 63 && location.getLocType() != 167 && location.getLocType() != 62) {
            // Latitude and longitude are both taken from the same fix, so the stored pair belongs
            // together.
            MyClinicListActivity.setLatitude(this.activity, location.getLatitude());
            MyClinicListActivity.setLongitude(this.activity, location.getLongitude());
        }
    }
}
