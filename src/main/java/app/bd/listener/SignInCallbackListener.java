package app.bd.listener;

import app.ui.SignInPopupWindow;

import cn.sydatra.bd.activity.SignInActivity;

/**
 * Holds the sign-in activity for SignInPopupWindow action callbacks.
 */
public class SignInCallbackListener implements SignInPopupWindow.OnActionListener {

    public final SignInActivity activity;

    public SignInCallbackListener(SignInActivity activity) {
        this.activity = activity;
    }
}
