/*
 * Error consumer for confirming pickup on the pending-pickup page. It logs the throwable and hides
 * loading. It then redraws the page from the receivers the activity already holds, so a failed
 * confirmation leaves the list as it was. Base error handling runs last.
 */
package app.bd.listener;

import android.view.View;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;

/**
 * 待取单页面 取单失败处理
 */
public class WaitReceiverOrderErrorCallback extends ErrorConsumer {

    public final WaitReceiverOrderListActivity activity;

    public WaitReceiverOrderErrorCallback(WaitReceiverOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;

        LogUtils.logError(throwable, LogUtils.newBuilder("receiveOrderV0 throwable="), WaitReceiverOrderListActivity.getTag(activity));
        activity.hideLoading();
        // When receivers are present, the list is shown and the all-select layout hidden. When
        // there are none, or the list is null, the list is hidden and that layout shown instead.
        if (WaitReceiverOrderListActivity.getReceivers(activity) != null && WaitReceiverOrderListActivity.getReceivers(activity).size() > 0) {
            WaitReceiverOrderListActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            WaitReceiverOrderListActivity.getAllSelectLayout(activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            WaitReceiverOrderListActivity.getRecyclerView(activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAllSelectLayout(activity).setVisibility(View.VISIBLE);
        }
        super.handleError(throwable);
    }
}
