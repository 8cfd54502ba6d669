/*
 * Receives the reason picked in the SignInPresenter popup. Its value becomes the activity's
 * reasonId, which the submit listener requires to be above -1, and its name fills selectStoreView.
 */
package app.bd.listener;

import app.main.bd.ui.SignInPresenter;

import cn.sydatra.bd.activity.SignInActivity;
import cn.sydatra.bd.data.SigninReasonData;

/**
 * Stores the chosen sign-in reason on the activity and shows it.
 */
public class SignInCallbackListener implements SignInPresenter.OnActionListener {

    public final SignInActivity activity;

    public SignInCallbackListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReasonSelected(SigninReasonData reason) {
        SignInActivity.setReasonId(activity, reason.getValue());
        activity.selectStoreView.setText(reason.getName());
    }
}
