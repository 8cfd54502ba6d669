/*
 * Links the clinic sign-in adapter to the all-clinics activity. Selecting a row hands that clinic
 * to the activity's selectClinic. Confirming returns the clinic's details to the calling screen as
 * an activity result and closes this screen.
 */
package app.bd.listener;

import android.content.Intent;

import app.order.ClinicsSignInAdapter;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;
import cn.sydatra.bd.data.ClinicsSignInData;

public class SignInClinicListener implements ClinicsSignInAdapter.ClinicCallback {
    private final SignInAllClinicsActivity activity;

    public SignInClinicListener(SignInAllClinicsActivity signInAllClinicsActivity) {
        this.activity = signInAllClinicsActivity;
    }

    @Override
    public void onSelect(ClinicsSignInData clinicSelect) {
        SignInAllClinicsActivity.selectClinic(activity,clinicSelect);
    }

    @Override
    public void onConfirm(ClinicsSignInData clinic) {
        // getBeyondRange is sent under the key type. The other extras use keys matching their
        // field names.
        Intent it = new Intent();
        it.putExtra("address", clinic.getAddress());
        it.putExtra("type", clinic.getBeyondRange());
        it.putExtra("clinicId", clinic.getClinicId());
        it.putExtra("clinicName", clinic.getClinicName());
        it.putExtra("latitude", clinic.getLatitude());
        it.putExtra("longitude", clinic.getLongitude());
        // -1 is Activity.RESULT_OK. finish follows straight away, so the caller receives this
        // intent as the result.
        activity.setResult(-1, it);
        activity.finish();
    }
}
