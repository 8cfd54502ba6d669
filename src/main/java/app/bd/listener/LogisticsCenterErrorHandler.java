/*
 * Handles errors from the logistics order request. It stops the pull-to-refresh indicator, shows
 * the empty view only when the order list has no entries, and then hands the throwable to the base
 * ErrorConsumer.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsCenterActivity;

public class LogisticsCenterErrorHandler extends ErrorConsumer {
    public final LogisticsCenterActivity activity;

    public LogisticsCenterErrorHandler(LogisticsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogisticsCenterActivity.getRecyclerView(activity).setRefreshing(false);
        LogisticsCenterActivity.showEmpty(activity,
                LogisticsCenterActivity.getOrderList(activity).size() == 0);
        super.handleError(throwable);

    }
}
