/*
 * Handles errors from the navigation clinic request. It hides the loading indicator, passes the
 * throwable to the base handler, then redraws the panel with whatever clinics the activity still
 * holds, and stops the refresh indicator.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.NavigationActivity;

public class NavigationErrorHandler extends ErrorConsumer {
    public final NavigationActivity activity;

    public NavigationErrorHandler(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.hideLoading();
        super.handleError(throwable);
        NavigationActivity.callRefreshPanel(activity);
        NavigationActivity.getRefreshLayout(activity).setRefreshing(false);
    }
}
