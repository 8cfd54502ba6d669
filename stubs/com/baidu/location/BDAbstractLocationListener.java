// Stand-in for the Baidu location SDK's BDAbstractLocationListener (com.baidu.location): the
// listener type the app registers on a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
