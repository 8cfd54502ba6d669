/*
 * Location callback for a ReceiptFragment. It logs each fix, stores the fix's latitude and
 * longitude on the fragment, passes the fix to the receipt adapter and then runs the GPS check and
 * load. A null fix is ignored. A network-exception fix only shows a timeout toast and returns
 * early.
 */
package app.achievement;

import app.support.LogUtils;
import app.location.callback.LocationCallback;
import app.util.ToastUtils;
import app.util.log.Logger;

import com.baidu.location.BDLocation;

public class LocationListener2 implements LocationCallback {

    public final ReceiptFragment fragment;

    public LocationListener2(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        Logger.log(ReceiptFragment.getLogTag(fragment), location.toString() + "&MockGpsProbability" + location.getMockGpsProbability());
        if (location.getLocType() == BDLocation.TypeNetWorkException) {
            ToastUtils.showToast(fragment.getActivity(), "网络连接超时");
            return;
        }
        // Server and criteria errors skip the coordinate update but still reach the GPS check
        // below, so the fragment keeps its previous coordinates in those cases.
        if (!(location.getLocType() == BDLocation.TypeNetWorkException || location.getLocType() == BDLocation.TypeServerError || location.getLocType() == BDLocation.TypeCriteriaException)) {
            ReceiptFragment.setLatitude(fragment, location.getLatitude());
            ReceiptFragment.setLongitude(fragment, location.getLongitude());
            Logger.log(ReceiptFragment.getLogTag(fragment), LogUtils.newLogBuilder("mLatitude = ")
                    .append(ReceiptFragment.getLatitude(fragment)).toString());
            Logger.log(ReceiptFragment.getLogTag(fragment), LogUtils.newLogBuilder("mLongitude = ")
                    .append(ReceiptFragment.getLongitude(fragment)).toString());
            ReceiptFragment.getReceiptAdapter(fragment).updateLocation(location);
        }

        ReceiptFragment.checkGpsAndLoad(fragment);
    }
}
