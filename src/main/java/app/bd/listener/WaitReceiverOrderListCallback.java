/*
 * Success consumer for the pending-pickup order list. It hides loading first. When
 * LogUtils.checkResult accepts the response, it parses the data into ReceiveOrderData, stores it
 * in the activity and binds the clinic info. Whatever the outcome, loading is marked complete and
 * the page switches between the list and the all-select layout depending on whether any receivers
 * are held.
 */
package app.bd.listener;

import android.view.View;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;
import cn.sydatra.bd.data.ReceiveOrderData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 待取单页面 待取单列表请求完成回调
 */
public class WaitReceiverOrderListCallback extends SuccessConsumer {

    public final WaitReceiverOrderListActivity activity;

    public WaitReceiverOrderListCallback(WaitReceiverOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.hideLoading();

        // If the response is rejected, parsing is skipped, so the order data stored earlier stays
        // in place.
        if (LogUtils.checkResult(data, LogUtils.newBuilder("getWaitToReceiveOrderListWithBd data="), WaitReceiverOrderListActivity.getTag(activity), "40001")) {
            WaitReceiverOrderListActivity.setOrderData(activity, BaseActivity.gson.fromJson(data.getData(), ReceiveOrderData.class));
            WaitReceiverOrderListActivity.bindClinicInfo(activity);
        }
        // Load completion is signalled for every response, so the list never stays stuck in its
        // loading state.
        WaitReceiverOrderListActivity.getRecyclerView(activity).setLoadCompleted();
        // Visibility is decided from the activity's receivers after any new data has been stored.
        // This is the same test the error callback uses.
        if (WaitReceiverOrderListActivity.getReceivers(activity) != null && WaitReceiverOrderListActivity.getReceivers(activity).size() > 0) {
            WaitReceiverOrderListActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            WaitReceiverOrderListActivity.getAllSelectLayout(activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            WaitReceiverOrderListActivity.getRecyclerView(activity).setVisibility(View.GONE);
            WaitReceiverOrderListActivity.getAllSelectLayout(activity).setVisibility(View.VISIBLE);
        }

        super.handleResult(data);
    }
}
