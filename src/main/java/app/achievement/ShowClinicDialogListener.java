package app.achievement;

import android.view.View;

import app.ui.helper.LocalStore;

public class ShowClinicDialogListener implements View.OnClickListener {

    public final ClinicSignInFragment fragment;

    public ShowClinicDialogListener(ClinicSignInFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Delegates to the LocalStore instance for the fragment's context. The clicked view is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        LocalStore.getInstance(fragment.context).showDialog();
    }
}
