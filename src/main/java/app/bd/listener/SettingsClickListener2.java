/*
 * Click handler on the settings page that asks SettingsActivity to show its logout dialog; nothing
 * is logged out here directly.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SettingsActivity;

public class SettingsClickListener2 implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsClickListener2(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsActivity.showLogoutDialog(activity);
    }
}
