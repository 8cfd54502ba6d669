/*
 * Click handler that opens the clinic sign-in screen with the owning ClinicSignInFragment's
 * longitude, latitude and sign-in mode. It then applies a bottom-in slide transition, casting the
 * fragment's context to BaseActivity, so the host must be one.
 */
package app.achievement;

import android.view.View;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

public class ClinicsSignInActivityClickListener implements View.OnClickListener {
    final ClinicSignInFragment owner;

    public ClinicsSignInActivityClickListener(ClinicSignInFragment clinicSignInFragment){
        super();
        this.owner = clinicSignInFragment;
    }

    public void onClick(View view) {
        ClinicsSignInActivity.startClinicsSignIn(this.owner.context.getApplicationContext(), this.owner, ClinicSignInFragment.getLongitude(this.owner), ClinicSignInFragment.getLatitude(this.owner), ClinicSignInFragment.getSignInMode(this.owner));
        ((BaseActivity)this.owner.getContext()).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_not_out);
    }
}
