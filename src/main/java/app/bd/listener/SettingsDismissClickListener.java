/*
 * Closes the settings dialog when clicked; the null check makes the click do nothing when the
 * activity's dialog is null.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SettingsActivity;

public class SettingsDismissClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public SettingsDismissClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SettingsActivity.getDialog(this.activity) != null) {
            SettingsActivity.getDialog(this.activity).dismiss();
        }
    }
}
