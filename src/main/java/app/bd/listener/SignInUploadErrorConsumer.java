/*
 * Ends the sign-in screen's loading state through the shared compress callback when the token
 * request fails, then hands the error to the base handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

public class SignInUploadErrorConsumer extends ErrorConsumer {
    public final SignInPhotoCompressCallback signIn;

    public SignInUploadErrorConsumer(SignInPhotoCompressCallback signIn) {
        this.signIn = signIn;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        signIn.activity.hideLoading();
        super.handleError(throwable);
    }
}
