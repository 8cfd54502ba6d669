/*
 * Error handler for the clinic list request of SignInAllClinicsActivity. It hides the loading
 * view, stops a running pull-to-refresh and then hands the error to the base ErrorConsumer. The
 * value is cast to Throwable, so only errors may be passed in.
 */
package app.main.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;

/**
 * Failure of the "my clinics" page: the loading and the refresh stop, the list keeps what it has.
 */
public class SignInCurrentClinicsErrorConsumer extends ErrorConsumer {
    public final SignInAllClinicsActivity activity;

    public SignInCurrentClinicsErrorConsumer(SignInAllClinicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.hideLoading();
        // Only an active refresh is stopped, so an idle list is left untouched.
        if (SignInAllClinicsActivity.getClinicsListView(activity).isRefreshing()) {
            SignInAllClinicsActivity.getClinicsListView(activity).setRefreshing(false);
        }
        // Base handling runs last, after the screen state has been reset.
        super.handleError(throwable);
    }
}
