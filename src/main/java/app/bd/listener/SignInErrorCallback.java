/*
 * Error consumer for SignInActivity requests: the loading indicator is hidden before the
 * throwable, cast from Object, is handed to ErrorConsumer's common handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SignInActivity;

public class SignInErrorCallback extends ErrorConsumer {
    public final SignInActivity activity;

    public SignInErrorCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        activity.hideLoading();
        super.handleError((Throwable) throwable);
    }
}
