/*
 * Completes a logout started from the settings screen and dismisses the loading indicator in both
 * outcomes. On success it clears user data and the shared preferences, sets the first-in flag,
 * shows a toast, finishes activities through the application's activity manager and starts the
 * login screen. On failure it only logs the response.
 */
package app.bd.listener;

import android.content.Intent;
import android.content.SharedPreferences;

import app.init.AppInitHelper;
import app.login.LoginManager;
import app.util.ToastUtils;
import app.util.log.Logger;

import cn.sydatra.bd.activity.LoginActivity;
import cn.sydatra.bd.activity.SettingsActivity;
import cn.pelrino.spectrum.R;

import com.sydatra.base.BaseApplication;

public class LogoutCallback implements LoginManager.LogoutCallback {
    private final SettingsActivity activity;

    public LogoutCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onLogoutResult(boolean ok, String response) {
        activity.dismissLoading();
        if (ok) {
            Logger.info("PSettingsActivity", "logout data=" + response);
            AppUtils.clearUserData();
            ToastUtils.showToast(activity.context, activity.getString(R.string.logout_success));
            SharedPreferences prefs = AppInitHelper.prefs;
            if (prefs != null) {
                // The prefs null check skips clearing when AppInitHelper holds no preferences.
                // commit writes synchronously, so the clear is stored before the flag is set on
                // the next line.
                prefs.edit().clear().commit();
            }
            AppInitHelper.setFirstIn("hasIn");
            BaseApplication.activityManager.finishActivities(LoginActivity.class);
            Intent it = new Intent(activity.context, LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing login activity in
            // the task instead of stacking a new one on top.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(it);
        } else {
            Logger.info("PSettingsActivity", "logout throwable=" + response);
        }
    }
}
