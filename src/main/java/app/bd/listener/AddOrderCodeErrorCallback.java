/*
 * Handles a failed add-order list request. It logs the throwable under the activity's tag, then
 * stops the list's loading state and redraws the adapter so the view leaves its loading state.
 * Finally it passes the error to the base error handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.AddOrderCodeActivity;

public class AddOrderCodeErrorCallback extends ErrorConsumer {
    public final AddOrderCodeActivity activity;

    public AddOrderCodeErrorCallback(AddOrderCodeActivity addOrderCodeActivity) {
        this.activity = addOrderCodeActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        String tag = AddOrderCodeActivity.getTag(activity);
        StringBuilder builder = LogUtils.newBuilder("getAddOrderListByParentOrderId throwable=");
        LogUtils.logError(throwable, builder, tag);

        AddOrderCodeActivity.getOrderRecyclerView(activity).finishLoading();
        AddOrderCodeActivity.getOrderAdapter(activity).notifyDataSetChanged();
        super.handleError(throwable);
    }
}
