/*
 * Takes the loaded config map and stores its CLINIC_DIAG_PHONE_REGEX value on the login activity.
 * When that value is non-empty, it is also saved in AppInitHelper prefs under PHONE_REGEX.
 */
package app.bd.listener;

import android.text.TextUtils;

import app.init.AppInitHelper;
import app.ui.helper.SaleDescriptionLoader;

import cn.sydatra.bd.activity.LoginActivity;

import java.util.Map;

public class LoginConfigCallback implements SaleDescriptionLoader.ResultCallback {
    public final LoginActivity activity;

    public LoginConfigCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Map map) {
        try {
            // The activity value is overwritten even when the entry is missing or empty. In that
            // case the saved preference keeps its previous value.
            LoginActivity.setPendingPhone(activity, (String)map.get("CLINIC_DIAG_PHONE_REGEX"));
            if(!TextUtils.isEmpty(LoginActivity.getPendingPhone(activity))) {
                String phoneRegex = LoginActivity.getPendingPhone(activity);
                AppInitHelper.prefs.edit().putString("PHONE_REGEX", phoneRegex).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
