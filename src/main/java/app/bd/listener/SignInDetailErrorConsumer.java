/*
 * Error handler for the sign-in detail screen. It hides loading and hands the throwable to the
 * base handler, logging nothing itself.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SignInDetailActivity;

public class SignInDetailErrorConsumer extends ErrorConsumer {
    public final SignInDetailActivity activity;

    public SignInDetailErrorConsumer(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.hideLoading();
        super.handleError(throwable);
    }
}
