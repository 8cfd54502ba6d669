/*
 * Click handler that re-runs verification on the ClinicSignInFragment's currently selected clinic.
 * This is the same call the list makes for action 0.
 */
package app.achievement;

import android.view.View;

/**
 * 选择
 */
public class ToggleClickListener implements View.OnClickListener {
    public final ClinicSignInFragment fragment;

    public ToggleClickListener(ClinicSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClinicSignInFragment.verifySelectedClinic(fragment, ClinicSignInFragment.getSelectedClinic(fragment));
    }
}
