/*
 * Click handler that dismisses the sign-in activity's camera-service dialog. It calls dismiss
 * without first checking for null or whether the dialog is showing.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SignInActivity;

public class SignInCloseListener implements View.OnClickListener {
    public final SignInActivity activity;

    public SignInCloseListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignInActivity.getCameraServiceDialog(activity).dismiss();
    }
}
