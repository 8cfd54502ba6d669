/*
 * Handles errors from the paged clinic request in SignInAllClinicsActivity. It stops the refresh
 * indicator if it is running and redraws from the clinics already loaded. Then it passes the
 * throwable to the base ErrorConsumer.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;

public class SignInAllClinicsErrorHandler extends ErrorConsumer {
    public final SignInAllClinicsActivity activity;

    public SignInAllClinicsErrorHandler(SignInAllClinicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        if (SignInAllClinicsActivity.getClinicsListView(activity).isRefreshing()) {
            SignInAllClinicsActivity.getClinicsListView(activity).setRefreshing(false);
        }
        // When clinics are already present, setEmptyState gets true and the adapter is notified. A
        // null or empty list gets false.
        if (SignInAllClinicsActivity.getClinics(activity) != null && SignInAllClinicsActivity.getClinics(activity).size() > 0) {
            SignInAllClinicsActivity.setEmptyState(activity, true);
            SignInAllClinicsActivity.getAdapter(activity).notifyDataSetChanged();
        }else {
            SignInAllClinicsActivity.setEmptyState(activity, false);
        }
        super.handleError(throwable);
    }
}
