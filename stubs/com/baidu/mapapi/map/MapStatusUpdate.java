// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a change of map status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    public final MapStatus status;

    public MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
