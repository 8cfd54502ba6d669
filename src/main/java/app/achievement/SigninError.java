/*
 * Hides the ClinicSignInFragment loading state when a sign-in request fails, then hands the error
 * to the base error handler.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;

public class SigninError extends ErrorConsumer {
    public final ClinicSignInFragment owner;

    public SigninError(ClinicSignInFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        owner.dismissLoading();
        super.handleError(throwable);
    }
}
