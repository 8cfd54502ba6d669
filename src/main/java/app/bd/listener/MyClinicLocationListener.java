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
        // Every fix is stored, including types 62, 63 and 167 that ReceiveSampleLocationListener
        // rejects.
        MyClinicListActivity.setLatitude(this.activity, location.getLatitude());
        MyClinicListActivity.setLongitude(this.activity, location.getLongitude());
    }
}
