/*
 * A tap on a map marker selects the clinic found by the marker's getPeriod value, then shows the
 * selected clinic's info.
 */
package app.achievement;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

public class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    public final ClinicSignInFragment owner;

    public MarkerClickListener(ClinicSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // When no clinic matches, the previous selection stays and its info is shown again.
        if (ClinicSignInFragment.getClinicById(owner, marker.getPeriod()) != null) {
            ClinicSignInFragment.setSelectedClinic(owner, ClinicSignInFragment.getClinicById(owner, marker.getPeriod()));
        }
        ClinicSignInFragment.showSelectedClinicInfo(owner);
        return false;
    }
}
