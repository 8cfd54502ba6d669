/*
 * Accepts the location prompt on the login screen. It dismisses the location dialog if one exists,
 * ticks the checkbox, records the first-in marker and starts the permission request.
 */
package app.bd.listener;

import android.view.View;

import app.init.AppInitHelper;

import cn.sydatra.bd.activity.LoginActivity;

public class LoginClickListener2 implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check lets the click proceed even when no location dialog was created.
        if (LoginActivity.getLocationDialog(activity) != null) {
            LoginActivity.getLocationDialog(activity).dismiss();
        }
        LoginActivity.getCheckBox(activity).setChecked(true);
        AppInitHelper.setFirstIn("hasIn");
        LoginActivity.startPermissionRequest(activity);
    }
}
