/*
 * Error handler for express delivery requests. It logs the throwable under the activity's tag,
 * closes the loading dialog and passes the throwable to the base ErrorConsumer.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

/**
 * 快递单页面异常回调
 */
public class ExpressDeliveryErrorConsumer2 extends ErrorConsumer {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryErrorConsumer2(ExpressDeliveryExampleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logError(throwable, LogUtils.buildMessage("ExpressDeliveryExampleActivity throwable="), ExpressDeliveryExampleActivity.getTag(activity));
        // The dialog is dismissed before the base handler runs, so it closes even if that handler
        // throws.
        activity.dismissLoadingDialog();
        super.accept3(throwable);
    }
}
