// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): keeps the markers, the map
// status, the my-location data and the listeners the app sets, so they can be read back.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public final List<Marker> markers = new ArrayList<>();
    public final UiSettings uiSettings = new UiSettings();
    public MapStatus mapStatus = new MapStatus(null, 12f);
    public MyLocationConfiguration myLocationConfiguration;
    public MyLocationData myLocationData;
    public boolean myLocationEnabled;
    public boolean locationLayerClickable = true;
    public OnMapClickListener onMapClickListener;
    public OnMarkerClickListener onMarkerClickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Only MarkerOptions are accepted: any other OverlayOptions fails here with a
        // ClassCastException, while the SDK's map takes every overlay kind.
        Marker marker = ((MarkerOptions) options).toMarker();
        markers.add(marker);
        return marker;
    }

    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions option : options) {
            addOverlay(option);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The status is replaced at once with no animation, so getMapStatus returns the new centre
        // and zoom right away, unlike the SDK, where the change plays out over time.
        mapStatus = update.status;
    }

    public void clear() {
        markers.clear();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLayerClickable(MapLayer layer, boolean clickable) {
        if (layer == MapLayer.MAP_LAYER_LOCATION) {
            locationLayerClickable = clickable;
        }
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }
}
