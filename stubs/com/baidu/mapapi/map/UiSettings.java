// Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map): the gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {
    public boolean rotateGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
