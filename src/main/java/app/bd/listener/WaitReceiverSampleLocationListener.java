/*
 * Location callback for the wait-to-receive sample screen. It logs the fix with its mock-GPS
 * probability and stores latitude and longitude on the activity. It then copies them onto the list
 * adapter when one exists and reloads the data.
 */
package app.bd.listener;

import app.location.callback.LocationCallback;
import app.support.LogUtils;
import app.util.log.Logger;

import cn.sydatra.bd.activity.WaitReceiverSampleActivity;

import com.baidu.location.BDLocation;

/**
 * 位置回调监听
 */
public class WaitReceiverSampleLocationListener implements LocationCallback {
    public final WaitReceiverSampleActivity activity;

    public WaitReceiverSampleLocationListener(WaitReceiverSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation location) {
        Logger.log(WaitReceiverSampleActivity.getTag(activity), location.toString() + "&MockGpsProbability" + location.getMockGpsProbability());
        WaitReceiverSampleActivity.setLatitude(activity, location.getLatitude());
        WaitReceiverSampleActivity.setLongitude(activity, location.getLongitude());

        // The logged values are read back from the activity, so they show what was actually
        // stored.
        Logger.log(WaitReceiverSampleActivity.getTag(activity), LogUtils.newLogBuilder("mLatitude = ").append(WaitReceiverSampleActivity.getLatitude(activity)).toString());
        Logger.log(WaitReceiverSampleActivity.getTag(activity), LogUtils.newLogBuilder("mLongitude = ").append(WaitReceiverSampleActivity.getLongitude(activity)).toString());

        // If the adapter does not exist yet, only the activity keeps the coordinates. Copying
        // happens before reloadData, so the reload starts with the adapter already holding the new
        // fix.
        if (WaitReceiverSampleActivity.getAdapter(activity) != null) {
            WaitReceiverSampleActivity.getAdapter(activity).latitude = WaitReceiverSampleActivity.getLatitude(activity);
            WaitReceiverSampleActivity.getAdapter(activity).longitude = WaitReceiverSampleActivity.getLongitude(activity);
        }

        WaitReceiverSampleActivity.reloadData(activity);
    }
}
