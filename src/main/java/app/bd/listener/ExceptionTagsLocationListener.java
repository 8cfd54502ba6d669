/*
 * Receives location fixes for the exception-report page and copies their coordinates into the
 * activity's latitude and longitude. Each fix is logged with its mock-GPS probability before it is
 * filtered. The values the activity holds are logged afterwards.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.location.callback.LocationCallback;
import app.util.log.Logger;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

import com.baidu.location.BDLocation;

/**
 * 上报异常页面 位置监听反馈处理逻辑
 */
public class ExceptionTagsLocationListener implements LocationCallback {

    public final ExceptionTagsActivity activity;

    public ExceptionTagsLocationListener(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation location) {
        Logger.debug(ExceptionTagsActivity.getTag(activity), location.toString() + "&MockGpsProbability" + location.getMockGpsProbability());

        // 63 网络异常，没有成功向服务器发起请求
        // 167 服务端网络定位失败
        // 62 无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位
        if (location.getLocType() != BDLocation.TypeServerError
                && location.getLocType() != BDLocation.TypeNetWorkException && location.getLocType() != BDLocation.TypeCriteriaException) {
            // A failed fix leaves the earlier coordinates in place, so the activity keeps the last
            // good position (or its initial value) instead of taking a failure's coordinates.
            ExceptionTagsActivity.setLatitude(activity, location.getLatitude());
            ExceptionTagsActivity.setLongitude(activity, location.getLongitude());
        }

        // These lines log what the activity holds, which after a failed fix is the older position,
        // not this fix.
        Logger.debug(ExceptionTagsActivity.getTag(activity), LogUtils.newBuilder("mLatitude = ").append(ExceptionTagsActivity.getLatitude(activity)).toString());
        Logger.debug(ExceptionTagsActivity.getTag(activity), LogUtils.newBuilder("mLongitude = ").append(ExceptionTagsActivity.getLongitude(activity)).toString());
    }
}
