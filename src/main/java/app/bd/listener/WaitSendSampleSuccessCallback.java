/*
 * Handles the wait-send order list reply, logged as getWaitSendOrderListWithBd, the same label
 * that WaitSendSampleErrorCallback uses. When checkResponse accepts it with code 40001, the
 * payload is parsed into SendSampleData and stored on the activity, and the clinic info is bound.
 * The pull-to-load-more state is then always completed, the list's visibility follows the order
 * items, and the base handleResult runs last.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.WaitSendSampleActivity;
import cn.sydatra.bd.data.SendSampleData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class WaitSendSampleSuccessCallback extends SuccessConsumer {
    public final WaitSendSampleActivity activity;

    public WaitSendSampleSuccessCallback(WaitSendSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData data = (BaseServiceData) obj;
        this.activity.hideLoading();
        if (LogUtils.checkResponse(data, LogUtils.newBuilder("getWaitSendOrderListWithBd data="), WaitSendSampleActivity.getTag(this.activity), "40001")) {
            WaitSendSampleActivity.setOrderData(this.activity, BaseActivity.gson.fromJson(data.getData(), SendSampleData.class));
            WaitSendSampleActivity.bindClinicInfo(this.activity);
        }
        // This call sits outside the check, so a rejected reply also ends the pull-to-load-more
        // state.
        WaitSendSampleActivity.getRecyclerView(this.activity).setPullLoadMoreCompleted();
        // Visibility is read after setOrderData, so a rejected reply keeps the items loaded
        // before. For example, a null or empty list hides the view, while 2 items show it and
        // redraw the adapter.
        if (WaitSendSampleActivity.getOrderItems(this.activity) == null || WaitSendSampleActivity.getOrderItems(this.activity).size() <= 0) {
            WaitSendSampleActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
        } else {
            WaitSendSampleActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
            WaitSendSampleActivity.getAdapter(this.activity).notifyDataSetChanged();
        }
        super.handleResult(data);
    }
}
