/*
 * Hides SignInActivity's loading indicator, then passes the throwable to ErrorConsumer's shared
 * handling; its behaviour matches SignInErrorCallback statement for statement.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SignInActivity;

public class SignInErrorHandler extends ErrorConsumer {
    public final SignInActivity activity;

    public SignInErrorHandler(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        this.activity.hideLoading();
        super.handleError((Throwable) throwable);
    }
}
