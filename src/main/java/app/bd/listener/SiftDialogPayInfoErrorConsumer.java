/*
 * Error callback for the sift dialog's pay-info request. It logs the Throwable under the
 * activity's tag and hides loading. It then refreshes the pay-status and delivery-state adapters
 * so they redraw with the items they already hold, and finally calls ErrorConsumer.handleError.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SiftDialogActivity;

/**
 * 错误消费者
 */
public class SiftDialogPayInfoErrorConsumer extends ErrorConsumer {
    public final SiftDialogActivity activity;
    public SiftDialogPayInfoErrorConsumer(SiftDialogActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void accept(Object o)throws Exception
{
        Throwable throwable = (Throwable) o;

        final String logTag = SiftDialogActivity.getTag(activity);
        LogUtils.logError(throwable,
                LogUtils.newLogBuilder("getOrderPayInfo throwable="), logTag);

        activity.dismissLoading();

        SiftDialogActivity.getPayStatusAdapter(activity).notifyDataSetChanged();
        SiftDialogActivity.getDeliveryStateAdapter(activity).notifyDataSetChanged();


        super.handleError(throwable);

}

};
