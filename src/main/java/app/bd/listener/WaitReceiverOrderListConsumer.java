/*
 * Success callback for the wait-to-receive order list. It hides loading, and for an accepted
 * response it stores the ReceiveOrderData and binds clinic info. It then always stops the
 * pull-to-refresh and chooses between the list and the all-select layout based on the activity's
 * receivers. Finally it passes the response to handleResult.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;
import cn.sydatra.bd.data.ReceiveOrderData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 成功消费者
 */
public class WaitReceiverOrderListConsumer extends SuccessConsumer {
    public final WaitReceiverOrderListActivity activity;
    public WaitReceiverOrderListConsumer(WaitReceiverOrderListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        BaseServiceData data = (BaseServiceData) o;

        activity.dismissLoading();

        String logTag = WaitReceiverOrderListActivity.getTag(activity);
        if (LogUtils.checkResponse(data, LogUtils.newLogBuilder("getWaitToReceiveOrderList data="), logTag,
                "40001")) {
            ReceiveOrderData resultData =
                    BaseActivity.gson.fromJson(data.getData(), ReceiveOrderData.class);

            WaitReceiverOrderListActivity.setOrderData(activity, resultData);
            WaitReceiverOrderListActivity.bindClinicInfo(activity);
        }
        // This runs whether or not the response was accepted, so a rejected reply still ends the
        // refresh spinner.
        WaitReceiverOrderListActivity.getRecyclerView(activity).stopRefreshing();
        // Visibility depends on the activity's receivers list, not on this response. With 3
        // receivers the list shows, the all-select layout hides and the adapter is notified. With
        // null or 0 receivers the list hides and the all-select layout shows, and the adapter is
        // not notified.
        if (WaitReceiverOrderListActivity.getReceivers(activity) != null
                && WaitReceiverOrderListActivity.getReceivers(activity).size() > 0) {
            WaitReceiverOrderListActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            WaitReceiverOrderListActivity.getAllSelectLayout(activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            WaitReceiverOrderListActivity.getRecyclerView(activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAllSelectLayout(activity).setVisibility(View.VISIBLE);
        }
        super.handleResult(data);
}

};
