/*
 * Handles a failed logistics center request by passing the throwable straight to the inherited
 * error handling. The activity's loading state is not touched.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsCenterActivity;

public class LogisticsCenterErrorConsumerAlt extends ErrorConsumer {
    public LogisticsCenterErrorConsumerAlt(LogisticsCenterActivity logisticsCenterActivity) {
        super();
    }

    @Override
    public void accept(Throwable th) throws Exception {
        super.handleError(th);
    }
}
