/*
 * Click handler that dismisses the sign-in activity's location-service dialog. It calls dismiss
 * without first checking that the dialog exists or is showing.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SignInActivity;

public class SignInDismissListener implements View.OnClickListener {
    public final SignInActivity activity;

    public SignInDismissListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignInActivity.getLocationServiceDialog(activity).dismiss();
    }
}
