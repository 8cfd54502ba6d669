/*
 * Handles the locate button of the sign-in fragment. It clicks the nearby layout, may request a
 * new location fix, then posts a SHOW_MAIN_TAB event.
 */
package app.achievement;

import android.view.View;

import app.location.LocationManager2;

import app.bd.listener.AppUtils;

import app.ui.adapter.BaseEvent;

public class LocateClickListener implements View.OnClickListener {
    public final ClinicSignInFragment owner;

    public LocateClickListener(ClinicSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 定位至"附近店铺"
        ClinicSignInFragment.getNearbyMyLayout(owner).performClick();

        // 若经纬度发生变化，重新请求定位
        if (ClinicSignInFragment.getSelectedClinic(owner) != null
                && ClinicSignInFragment.getSelectedClinic(owner).getLongitude() != ClinicSignInFragment.getLongitude(owner)
                && ClinicSignInFragment.getSelectedClinic(owner).getLatitude() != ClinicSignInFragment.getLatitude(owner)
                ) {
            // A fix is requested only when a clinic is selected and both its longitude and its
            // latitude differ from the fragment's stored values; if only one coordinate differs,
            // no request is made.
            LocationManager2.requestLocation(owner);
        }

        AppUtils.postEvent(new BaseEvent("SHOW_MAIN_TAB"));
    }
}
