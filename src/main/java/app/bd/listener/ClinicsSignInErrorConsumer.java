/*
 * Handles a failed clinic sign-in request. It hides the activity's loading indicator and then
 * passes the throwable to the inherited error handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ClinicsSignInActivity;

public class ClinicsSignInErrorConsumer extends ErrorConsumer {
    private final ClinicsSignInActivity activity;

    public ClinicsSignInErrorConsumer(ClinicsSignInActivity clinicsSignInActivity) {
        super();
        activity = clinicsSignInActivity;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        activity.dismissLoading();
        super.handleError(th);
    }
}
