// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): a marker on the map, with the
// values of the options it was made from.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    public LatLng position;
    public BitmapDescriptor icon;
    public int period;
    public int yOffset;

    public int getPeriod() {
        return period;
    }
}
