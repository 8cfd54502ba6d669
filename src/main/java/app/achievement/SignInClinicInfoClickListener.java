/*
 * Click handler that opens the sign-in detail screen for the fragment's selected clinic, passing
 * its id, beyond-range flag and the fragment's coordinates.
 */
package app.achievement;

import android.view.View;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;

public class SignInClinicInfoClickListener implements View.OnClickListener {
    /**
     * 1、跳转到门店签到详情
     * 2、跳转外勤签到详情
     */
    private final ClinicSignInFragment owner;

    public SignInClinicInfoClickListener(ClinicSignInFragment clinicSignInFragment) {
        super();
        this.owner = clinicSignInFragment;
    }

    public void onClick(View view) {
        // A clinic must be selected before the click. Note that latitude comes before longitude
        // here, the opposite of the sign-in listeners.
        SignInClinicInfoActivity.start(owner.context.getApplicationContext(), ClinicSignInFragment.getSelectedClinic(owner).getClinicId(), ClinicSignInFragment.getSelectedClinic(owner).getBeyondRange(), ClinicSignInFragment.getLatitude(owner), ClinicSignInFragment.getLongitude(owner));
    }
}
