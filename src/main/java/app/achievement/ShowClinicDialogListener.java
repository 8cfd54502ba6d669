package app.achievement;

import android.view.View;

import app.util.PermissionUtils;

public class ShowClinicDialogListener implements View.OnClickListener {

    public final ClinicSignInFragment fragment;

    public ShowClinicDialogListener(ClinicSignInFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the app's settings page from the fragment's activity. The clicked view is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        PermissionUtils.openAppSettings(fragment.getActivity(), ClinicSignInFragment.OPEN_SETTING_RESULT_CODE);
    }
}
