/*
 * Opens the user center dialog on the settings screen whenever the view this listener is attached
 * to is clicked.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SettingsActivity;

public class SettingsClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity.showUserCenterDialog(activity);
    }
}
