/*
 * Click handler on the settings page that opens UpdateVersionActivity, passing the version info as
 * the extra "key". It does so only when version info exists and reports that the current build is
 * not the latest.
 */
package app.bd.listener;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.SettingsActivity;
import cn.sydatra.bd.activity.UpdateVersionActivity;

/**
 * 有新版本时跳转到版本更新页
 */
public class SettingsUpdateClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsUpdateClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SettingsActivity.getVersionInfo(activity) == null || SettingsActivity.getVersionInfo(activity).isCurrentIsLatest()) {
            return;
        }
        Intent intent = new Intent(activity.context, UpdateVersionActivity.class);
        intent.putExtra("key", SettingsActivity.getVersionInfo(activity));
        activity.startActivity(intent);
    }
}
