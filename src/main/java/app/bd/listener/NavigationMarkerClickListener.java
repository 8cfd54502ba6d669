/*
 * Marker tap handler for the map. It opens the bottom panel by clicking its container, then looks
 * up the clinic whose stamp matches the marker's period. If one is found, it selects that clinic
 * and refreshes the panel.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.NavigationActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * 地图标记被点击的内部处理（点标记事件响应监听）
 */
public class NavigationMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    public final NavigationActivity activity;

    public NavigationMarkerClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // 联动点击面板，显示面板
        NavigationActivity.getNavigationContainer(activity).performClick();
        // 根据标记的period查找对应诊所，找到后更新底部面板
        if (NavigationActivity.selectClinicByStamp(activity, marker.getPeriod()) != null) {
            NavigationActivity.setSelectedClinic(activity, NavigationActivity.selectClinicByStamp(activity, marker.getPeriod()));
            NavigationActivity.callRefreshPanel(activity);
        }
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }
}
