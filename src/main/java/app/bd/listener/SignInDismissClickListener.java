/*
 * Dismisses the sign-in dialog stored on the activity. It reaches the activity through the
 * SignInCheckCallback that creates it for the beyond-range dialog.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SignInActivity;

public class SignInDismissClickListener implements View.OnClickListener {

    public final SignInCheckCallback owner;

    public SignInDismissClickListener(SignInCheckCallback signInCheckCallback) {
        owner = signInCheckCallback;
    }

    @Override
    public void onClick(View v) {
        SignInActivity.getSignInDialog(owner.activity).dismiss();
    }
}
