/*
 * Single-method callback through which a finished location fix is handed over as a BDLocation.
 */
package app.location.callback;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调
 */
public interface LocationCallback {

    void onLocation(BDLocation location);
}
