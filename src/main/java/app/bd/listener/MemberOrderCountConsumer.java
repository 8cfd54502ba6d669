/*
 * Shows the pending order count on the receiver tab of the member order screen from a server
 * reply, and hides the count badges when the reply fails the check. The base handler sees every
 * reply.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MemberReceiverOrderActivity;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonObject;

public class MemberOrderCountConsumer extends SuccessConsumer {
    public final MemberReceiverOrderActivity activity;

    public MemberOrderCountConsumer(MemberReceiverOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        // checkResponse is given the log message, the tag and the code "40001", and its result
        // picks which branch runs.
        if (LogUtils.checkResponse(data, LogUtils.newMessage("getWaitHandleNum data="), MemberReceiverOrderActivity.getTag(activity), "40001")) {
            JsonObject jsonObject = data.getData().getAsJsonObject();
            int pendingOrderCount = jsonObject.get("pendingOrderCount").getAsInt();
            // For example, a count of 3 shows "3", while 0 hides the badge and clears its text so
            // an old number cannot reappear. INVISIBLE keeps the badge's space, so the tab layout
            // does not shift.
            if (pendingOrderCount > 0) {
                MemberReceiverOrderActivity.getReceiverOrderNumText(activity).setVisibility(View.VISIBLE);
                MemberReceiverOrderActivity.getReceiverOrderNumText(activity).setText(pendingOrderCount + "");
            } else {
                MemberReceiverOrderActivity.getReceiverOrderNumText(activity).setVisibility(View.INVISIBLE);
                MemberReceiverOrderActivity.getReceiverOrderNumText(activity).setText("");
            }
        } else {
            // On a failed check the no-report badge is hidden too, which the success branch leaves
            // as it is.
            MemberReceiverOrderActivity.getReceiverOrderNumText(activity).setVisibility(View.INVISIBLE);
            MemberReceiverOrderActivity.getNoReportNumText(activity).setVisibility(View.INVISIBLE);
        }
        super.handleResponse(data);
    }
}
