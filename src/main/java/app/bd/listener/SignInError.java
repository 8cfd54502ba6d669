/*
 * Error handler for the sign-in request that dismisses the sign-in screen's loading indicator
 * before passing the throwable to the base handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SignInActivity;

public class SignInError extends ErrorConsumer {

    public final SignInActivity activity;

    public SignInError(SignInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable t = (Throwable) throwable;
        activity.dismissLoading();
        super.handleError(t);
    }
}
