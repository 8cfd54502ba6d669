package app.bd.listener;

import app.util.log.Logger;

import app.location.callback.LocationCallback;

import cn.sydatra.bd.activity.UnclaimClinicActivity;

import com.baidu.location.BDLocation;

public class UnclaimClinicLocationListener implements LocationCallback {

    public final UnclaimClinicActivity activity;

    public UnclaimClinicLocationListener(UnclaimClinicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation location) {
        // Logs the mock GPS probability with each fix.
        Logger.d("UnclaimClinicActivity", location.toString() + "&MockGpsProbability" + location.getMockGpsProbability());

        // location types 63, 167 and 62 carry no usable position; the stored one stays
        if (location.getLocType() != 63 && location.getLocType() != 167 && location.getLocType() != 62) {
            UnclaimClinicActivity.setLatitude(activity, location.getLatitude());
            UnclaimClinicActivity.setLongitude(activity, location.getLongitude());
        }
        // Every location callback restarts the list at page 1 with the stored coordinates, whatever
        // its locType.
        UnclaimClinicActivity.setPageNo(activity, 1);
        UnclaimClinicActivity.loadClinics(activity);
    }
}
