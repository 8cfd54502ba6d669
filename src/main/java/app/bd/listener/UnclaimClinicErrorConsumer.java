/*
 * Handles a failed unclaimed-clinic request. It hides the loading indicator, stops the
 * pull-to-refresh spinner if it is running, and calls refreshData on the activity. The throwable
 * then goes to the inherited error handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.UnclaimClinicActivity;

public class UnclaimClinicErrorConsumer extends ErrorConsumer {
    private final UnclaimClinicActivity activity;

    public UnclaimClinicErrorConsumer(UnclaimClinicActivity unclaimClinicActivity) {
        super();
        this.activity = unclaimClinicActivity;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        activity.dismissLoading();
        if (UnclaimClinicActivity.getRefreshLayout(activity).isRefreshing()) {
            UnclaimClinicActivity.getRefreshLayout(activity).setRefreshing(false);
        }
        UnclaimClinicActivity.refreshData(activity);
        super.handleError(th);
    }
}
