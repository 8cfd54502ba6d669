/*
 * Handles the button on the missing-location-permission dialog of SignInActivity. It dismisses
 * that dialog, then shows the has_no_location_per2 toast through the activity's context.
 */
package app.bd.listener;

import android.view.View;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.SignInActivity;
import cn.pelrino.spectrum.R;

public class SignInLocationClickListener implements View.OnClickListener{
    public final SignInActivity activity;

    public SignInLocationClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SignInActivity.getNoPermissionDialog(activity).dismiss();
        ToastUtils.showToast(activity.context, activity.getString(R.string.has_no_location_per2));
    }
}
