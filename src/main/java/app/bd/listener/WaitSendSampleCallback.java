/*
 * Handles the wait-send-sample response. It hides loading, and when the check passes it parses the
 * whole data payload into a SendSampleData, stores it on the activity, logs its delivery option
 * and calls bindSendSample. Afterwards it stops the list's loading state and shows or hides the
 * list.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import app.util.log.Logger;

import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;
import cn.sydatra.bd.data.SendSampleData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class WaitSendSampleCallback extends SuccessConsumer {

    public final WaitSendSampleSelfActivity activity;

    public WaitSendSampleCallback(WaitSendSampleSelfActivity waitSendSampleSelfActivity) {
        this.activity = waitSendSampleSelfActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        activity.hideLoading();
        String name = WaitSendSampleSelfActivity.getTag(activity);
        StringBuilder builder = LogUtils.newBuilder("getWaitSendSampleListByBrandId data=");
        if(LogUtils.checkResponse(baseServiceData, builder, name, "40001")) {
            WaitSendSampleSelfActivity.setSendSampleData(activity,
                    (SendSampleData) BaseActivity.gson.fromJson(baseServiceData.getData(), SendSampleData.class));
            Logger.log(WaitSendSampleSelfActivity.getTag(activity), LogUtils.newBuilder("物流选项：")
                    .append(WaitSendSampleSelfActivity.getSendSampleData(activity).getDeliveryOption()).toString());
            // bindSendSample runs only after the parsed data has been stored, since it is called
            // right after setSendSampleData.
            WaitSendSampleSelfActivity.bindSendSample(activity);
        }

        WaitSendSampleSelfActivity.getRecyclerView(activity).finishLoading();
        // Visibility follows getAllItems, not this response, so a failed check still shows the
        // list when items from an earlier load remain. A null or empty collection hides both the
        // select-all layout and the list.
        if(WaitSendSampleSelfActivity.getAllItems(activity) != null && WaitSendSampleSelfActivity.getAllItems(activity).size() > 0) {
            WaitSendSampleSelfActivity.getAllSelectLayout(activity).setVisibility(View.VISIBLE);
            WaitSendSampleSelfActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            // The adapter is notified only in the visible branch. When the list is hidden, the
            // adapter is not redrawn.
            WaitSendSampleSelfActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            WaitSendSampleSelfActivity.getAllSelectLayout(activity).setVisibility(View.GONE);
            WaitSendSampleSelfActivity.getRecyclerView(activity).setVisibility(View.GONE);
        }

        super.handleResult(baseServiceData);
    }
}
