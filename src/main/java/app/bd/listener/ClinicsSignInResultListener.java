/*
 * Reacts to clinic rows in the sign-in list. Choosing a clinic starts the sign-in on the activity.
 * Opening its details ends the activity with RESULT_OK and puts the clinic's address, id, name,
 * coordinates and range flag into the result as extras.
 */
package app.bd.listener;

import android.app.Activity;
import android.content.Intent;

import app.order.ClinicsSignInAdapter;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.sydatra.bd.data.ClinicsSignInData;

public class ClinicsSignInResultListener implements ClinicsSignInAdapter.ClinicItemListener {

    public final ClinicsSignInActivity activity;

    public ClinicsSignInResultListener(ClinicsSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClinicSelected(ClinicsSignInData data) {
        ClinicsSignInActivity.signInClinic(activity, data);
    }

    @Override
    public void onClinicDetail(ClinicsSignInData data) {
        Intent intent = new Intent();
        intent.putExtra("address", data.getAddress());
        // The range flag travels under the key "type", not under a name of its own.
        intent.putExtra("type", data.getBeyondRange());
        intent.putExtra("clinicId", data.getClinicId());
        intent.putExtra("clinicName", data.getClinicName());
        intent.putExtra("latitude", data.getLatitude());
        intent.putExtra("longitude", data.getLongitude());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
