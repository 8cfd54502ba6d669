/*
 * Error callback for the modify-order detail request: it logs the Throwable with the activity's
 * tag, hides loading, then delegates to ErrorConsumer.handleError.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ModifyOrderActivity;

/**
 * 错误消费者
 */
public class ModifyOrderErrorConsumer2 extends ErrorConsumer {
    public final ModifyOrderActivity activity;

    public ModifyOrderErrorConsumer2(ModifyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        Throwable throwable = (Throwable) o;

        String logTag = ModifyOrderActivity.getTag(activity);
        // Logging comes before the UI steps, so the failure is recorded before anything on screen
        // changes.
        LogUtils.logError(throwable,
                LogUtils.newLogBuilder("getOrderDetailBySn throwable="), logTag);

        activity.dismissLoading();
        super.handleError(throwable);
}

};
