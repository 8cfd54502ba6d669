/*
 * Handles rows in the unclaimed clinic list: selecting a row does nothing, and opening its details
 * starts the clinic info screen. That screen gets the clinic id, its range flag and the latitude
 * and longitude last stored on this activity.
 */
package app.bd.listener;

import app.order.ClinicsSignInAdapter;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;
import cn.sydatra.bd.activity.UnclaimClinicActivity;
import cn.sydatra.bd.data.ClinicsSignInData;

public class UnclaimClinicListener implements ClinicsSignInAdapter.ClinicItemListener {

    public final UnclaimClinicActivity activity;

    public UnclaimClinicListener(UnclaimClinicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClinicSelected(ClinicsSignInData data) {

    }

    @Override
    public void onClinicDetail(ClinicsSignInData data) {
        // The application context is used here, not the activity itself.
        SignInClinicInfoActivity.start(activity.context.getApplicationContext(),
                data.getClinicId(),
                data.getBeyondRange(),
                UnclaimClinicActivity.getLatitude(activity),
                UnclaimClinicActivity.getLongitude(activity));
    }
    
}
