/*
 * Click handler for the login screen's location dialog: it closes the dialog and then shows the
 * has_no_location_per2 toast.
 */
package app.bd.listener;

import android.view.View;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.spectrum.R;

public class LoginLocationPermissionClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginLocationPermissionClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getLocationDialog is used without a null check, so the dialog must exist whenever this
        // listener is clicked.
        LoginActivity.getLocationDialog(activity).dismiss();
        ToastUtils.showToast(activity.context, activity.getString(R.string.has_no_location_per2));
    }
}
