/*
 * Handles a failed logistics center request. It hides the activity's loading indicator before
 * passing the throwable to the inherited error handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsCenterActivity;

public class LogisticsCenterErrorConsumer extends ErrorConsumer {
    private final LogisticsCenterActivity activity;

    public LogisticsCenterErrorConsumer(LogisticsCenterActivity logisticsCenterActivity) {
        super();
        activity = logisticsCenterActivity;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        activity.dismissLoading();
        super.handleError(th);
    }
}
