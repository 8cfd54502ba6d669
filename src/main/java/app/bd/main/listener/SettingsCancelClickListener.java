/*
 * Handles the confirm click of the logout dialog: it first dismisses the activity's dialog, then
 * starts the logout.
 */
package app.bd.main.listener;

import android.view.View;

import cn.sydatra.bd.activity.SettingsActivity;

/**
 * Confirm button of the logout dialog: closes the dialog and starts the logout.
 */
public class SettingsCancelClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsCancelClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check lets the logout still start when no dialog is held.
        if (SettingsActivity.getDialog(this.activity) != null) {
            SettingsActivity.getDialog(this.activity).dismiss();
        }
        SettingsActivity.startLogout(this.activity);
    }
}
