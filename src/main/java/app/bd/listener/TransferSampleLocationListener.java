/*
 * Location callback for the transfer sample screen. It logs each fix with its mock GPS
 * probability, and then stores the latitude and longitude on the activity unless the loc type is
 * 63, 167 or TypeCriteriaException.
 */
package app.bd.listener;

import app.location.callback.LocationCallback;

import app.util.log.Logger;

import cn.sydatra.bd.activity.TransferSampleActivity;

import com.baidu.location.BDLocation;

public class TransferSampleLocationListener implements LocationCallback {

    public final TransferSampleActivity activity;

    public TransferSampleLocationListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        Logger.debug(TransferSampleActivity.getTag(activity), bdLocation.toString() + "&MockGpsProbability" + bdLocation.getMockGpsProbability());
        // A rejected type returns early and leaves the previously stored coordinates in place, so
        // the activity keeps the last accepted fix.
        if (bdLocation.getLocType() == 63) {
            return;
        }
        if (bdLocation.getLocType() == 167) {
            return;
        }
        if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            return;
        }
        // The two setters run one after the other, so a reader between them could see a new
        // latitude with the old longitude.
        TransferSampleActivity.setLatitude(activity, bdLocation.getLatitude());
        TransferSampleActivity.setLongitude(activity, bdLocation.getLongitude());
    }
}
