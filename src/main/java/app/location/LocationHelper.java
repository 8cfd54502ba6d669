/*
 * Wraps a Baidu LocationClient set up for one high-accuracy fix in bd09ll coordinates, with
 * address, description and nearby POI data, and forwards each non-null result to the listener
 * field through an inner receiver. The constructor only configures the client and registers the
 * receiver; nothing here starts the client, and listener must be assigned before results arrive.
 * requestLocationPermission checks permissions only on its first call per instance. stopLocation
 * clears the listener, stops the client and unregisters the receiver.
 */
package app.location;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.location.callback.LocationCallback;

public class LocationHelper {

    public LocationClient client;

    public LocationCallback listener;

    public HelperReceiver receiver;

    /**
     * Counts calls to requestLocationPermission. Once it reaches 1, later calls return true
     * without checking anything.
     */
    public int permissionRequestCount = 0;

    /**
     * 构造函数
     */
    public LocationHelper(Context context) {
        // listener is null in a freshly built instance, so this setup block runs on every
        // construction.
        if (listener == null) {
            client = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            //可选，设置定位模式 LocationMode.Hight_Accuracy：高精度；
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，设置是否使用gps
            option.setOpenGps(true);
            // 可选，是否需要地址信息
            option.setIsNeedAddress(true);
//          可选，设置是否需要地址描述
            option.setIsNeedLocationDescribe(true);
            option.setCoorType("bd09ll");  // 设置返回的定位结果坐标系
            // 可选，获取周边POI数据
            option.setIsNeedLocationPoiList(true);
//          可选，设置是否单次定位
            option.isOnceLocation = true;
            client.setLocOption(option);
            receiver = new HelperReceiver();
            client.registerLocationListener(receiver);   //注册监听函数
            permissionRequestCount = 0; //初始化
        }
    }

    /**
     * Returns false right after issuing a runtime request, whose result arrives in the activity's
     * onRequestPermissionsResult. It returns true below Android M, when both permissions are
     * granted, or on any later call. Coarse is checked and requested before fine, each in its own
     * request that uses the caller's requestCode.
     */
    public boolean requestLocationPermission(Activity activity, int requestCode) {
        if (permissionRequestCount < 1) { // 之前没有请求权限
            permissionRequestCount++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int accessCoarseLocation = activity.checkSelfPermission(permission.ACCESS_COARSE_LOCATION);
                if (accessCoarseLocation != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{permission.ACCESS_COARSE_LOCATION}, requestCode);
                    return false;
                }

                int accessFineLocation = activity.checkSelfPermission(permission.ACCESS_FINE_LOCATION);
                if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{permission.ACCESS_FINE_LOCATION}, requestCode);
                    return false;
                }
            }
        }

        return true;
    }

    public void stopLocation() {
        // Clearing listener first means any result delivered after this point is dropped by the
        // receiver.
        listener = null;
//断开服务
        client.stop();
        if (receiver != null)
            client.unRegisterLocationListener(receiver);
    }

    /**
     * 监听函数，有新位置的时候回调给listener
     */
    private class HelperReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results are dropped, and so are results that arrive while no listener is set.
            if (location != null) {
                if (null != listener) {
                    listener.onLocation(location);
                    String resultString = location.toString();
                }
            }
        }
    }
}
