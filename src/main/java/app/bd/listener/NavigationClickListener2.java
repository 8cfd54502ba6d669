/*
 * Locate-me button on the navigation map. It asks the activity to request location permission,
 * then asks LocationManager2 for a fresh location.
 */
package app.bd.listener;

import android.view.View;

import app.location.LocationManager2;

import cn.sydatra.bd.activity.NavigationActivity;

/**
 * 定位到当前位置
 */
public class NavigationClickListener2 implements View.OnClickListener {

    public final NavigationActivity activity;

    public NavigationClickListener2(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 定位到当前位置
        NavigationActivity.callRequestLocationPermission(activity);
        // 重新请求位置
        LocationManager2.requestLocation(activity);
    }
}
