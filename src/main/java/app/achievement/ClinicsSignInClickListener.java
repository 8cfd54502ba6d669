/*
 * Click handler that launches the clinic sign-in screen from a ClinicSignInFragment, passing the
 * values read through the fragment's static getters. It uses a plain Activity cast for the
 * transition, so the fragment must be attached to an activity when clicked.
 */
package app.achievement;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.pelrino.spectrum.R;

public class ClinicsSignInClickListener implements View.OnClickListener {
    /**
     * 跳转门店选择主页
     */
    final ClinicSignInFragment owner;

    public ClinicsSignInClickListener(ClinicSignInFragment clinicSignInFragment){
        super();
        this.owner = clinicSignInFragment;
    }

    public void onClick(View view) {
        // The transition is overridden after the start call so that it applies to the screen just
        // launched.
        ClinicsSignInActivity.startClinicsSignIn(this.owner.context.getApplicationContext(), this.owner, ClinicSignInFragment.getLongitude(this.owner), ClinicSignInFragment.getLatitude(this.owner), ClinicSignInFragment.getSignInMode(this.owner));
        ((Activity)this.owner.getContext()).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_not_out);
    }
}
