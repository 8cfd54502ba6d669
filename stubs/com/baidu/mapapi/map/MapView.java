// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map). The map renderer is not
// available in this build: this is a plain view that holds a BaiduMap, which keeps what the app
// puts on the map (markers, status, location data).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public final BaiduMap map = new BaiduMap();
    public boolean resumed;
    public boolean scaleControlShown = true;
    public boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }
}
