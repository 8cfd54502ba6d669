/*
 * Starts SignInAllClinicsActivity for result with request code 200. It passes the sign-in
 * fragment's latitude and longitude and its sign-in mode as "type", then sets a bottom slide-in
 * transition.
 */
package app.achievement;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

/**
 * 进入以lbs方式签到
 */

public class SignInAllClinicsClickListener implements View.OnClickListener {
    public final ClinicSignInFragment owner;

    public SignInAllClinicsClickListener(ClinicSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SignInAllClinicsActivity.class);
        intent.putExtra("latitude", ClinicSignInFragment.getLatitude(owner));
        intent.putExtra("longitude", ClinicSignInFragment.getLongitude(owner));
        intent.putExtra("type", ClinicSignInFragment.getSignInMode(owner));
        // Right after this launch, the context is cast to BaseActivity to set the transition, so
        // the hosting activity must be a BaseActivity or a ClassCastException follows.
        owner.startActivityForResult(intent, 200);
        ((BaseActivity) owner.getContext()).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_not_out);
    }
}
