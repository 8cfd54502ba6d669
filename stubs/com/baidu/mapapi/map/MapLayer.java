// Stand-in for the Baidu map SDK's MapLayer (com.baidu.mapapi.map): the map's layers.
package com.baidu.mapapi.map;

public enum MapLayer { MAP_LAYER_OVERLAY, MAP_LAYER_LOCATION, MAP_LAYER_INDOOR_POI }
