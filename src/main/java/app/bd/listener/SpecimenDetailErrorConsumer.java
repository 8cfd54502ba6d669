/*
 * Error handler that passes the throwable straight to the base ErrorConsumer handling and changes
 * no screen state.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SpecimenDetailActivity;

public class SpecimenDetailErrorConsumer extends ErrorConsumer {
    public SpecimenDetailErrorConsumer(SpecimenDetailActivity activity) {
    }

    @Override
    public void accept(Object o) throws Exception {
        super.handleError((Throwable) o);
    }
}
