/*
 * Opens SignInClinicInfoActivity for the clinic selected in the sign-in fragment, passing its id,
 * its beyond-range value and the fragment's latitude and longitude; the application context is
 * used, and a null selected clinic throws.
 */
package app.achievement;

import android.view.View;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;

/**
 * 签到弹窗-点击签到
 */
public class SignInClickListener implements View.OnClickListener {

    public final ClinicSignInFragment fragment;

    public SignInClickListener(ClinicSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SignInClinicInfoActivity.start(fragment.context.getApplicationContext(), ClinicSignInFragment.getSelectedClinic(fragment).getClinicId(),
                ClinicSignInFragment.getSelectedClinic(fragment).getBeyondRange(), ClinicSignInFragment.getLatitude(fragment), ClinicSignInFragment.getLongitude(fragment));
    }
}
