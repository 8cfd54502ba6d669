/*
 * Reacts to taps on the BaiduMap in the navigation activity. A plain map tap hides the navigation
 * layout with the hide animation when it is showing, and closes the search view's keyboard. A POI
 * tap does nothing.
 */
package app.bd.listener;

import android.app.Activity;

import app.ui.helper.AnimationUtils;

import cn.sydatra.bd.activity.NavigationActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

public class NavigationMapClickListener2 implements BaiduMap.OnMapClickListener {
    private final NavigationActivity activity;

    public NavigationMapClickListener2(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // 0 is View.VISIBLE, so the layout is hidden and animated only when it is currently shown.
        if (NavigationActivity.getNavigationLayout(activity).getVisibility() == 0) {
            activity.setViewVisible(NavigationActivity.getNavigationLayout(activity), false);
            NavigationActivity.getNavigationLayout(activity).setAnimation(AnimationUtils.getHideAnimation());
        }
        if (NavigationActivity.getSearchView(activity) != null) {
            // The activity's context is cast to Activity for hideKeyboard, which requires that
            // context to be an Activity.
            NavigationActivity.getSearchView(activity).hideKeyboard((Activity) activity.context);
        }
    }

    /**
     * Left empty, so POI taps neither hide the navigation layout nor close the keyboard.
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }
}
