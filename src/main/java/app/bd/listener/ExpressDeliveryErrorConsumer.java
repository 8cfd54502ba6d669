/*
 * Hides the express-delivery loading indicator when a request fails and passes the throwable to
 * the base ErrorConsumer's accept3.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryErrorConsumer extends ErrorConsumer {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryErrorConsumer(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.hideLoading();
        super.accept3(throwable);
    }
}
