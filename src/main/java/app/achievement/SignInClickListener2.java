/*
 * Sign-in button handler. It starts the clinic sign-in activity with the fragment's longitude,
 * latitude and sign-in mode, then applies a bottom-in transition.
 */
package app.achievement;

import android.app.Activity;
import android.view.View;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.pelrino.spectrum.R;

/**
 * 签到按钮
 */
public class SignInClickListener2 implements View.OnClickListener {
    public final ClinicSignInFragment fragment;

    public SignInClickListener2(ClinicSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment's context is cast to Activity to override the transition, so it must be an
        // Activity.
        ClinicsSignInActivity.startClinicsSignIn(fragment.context, fragment, ClinicSignInFragment.getLongitude(fragment),
                ClinicSignInFragment.getLatitude(fragment), ClinicSignInFragment.getSignInMode(fragment));
        ((Activity) fragment.getContext()).overridePendingTransition(R.anim.bottom_in,
                R.anim.bottom_not_out);
    }

}
