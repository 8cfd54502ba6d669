/*
 * Handles errors from an express search request. It logs the throwable under the activity's tag,
 * hides the loading indicator and then hands the error to the ErrorConsumer base, which was built
 * with the operate string.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressSearchErrorHandler extends ErrorConsumer {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressSearchErrorHandler(ExpressDeliveryExampleActivity activity, String operate) {
        super(operate);
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logThrowable(throwable, new StringBuilder("getSearchSaleList throwable="),
                ExpressDeliveryExampleActivity.getTag(activity));
        activity.hideLoading();
        super.handleError(throwable);
    }
}
