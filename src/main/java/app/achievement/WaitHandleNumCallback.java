/*
 * Success handler for the pending-order count. On a response that passes the check, it shows or
 * hides the count badge and posts SHOW_ORDER_NEWS_POINT with whether the count is above 0. On a
 * failed check it hides both count badges and posts no event.
 */
package app.achievement;

import android.view.View;

import app.bd.listener.AppUtils;
import app.ui.adapter.BaseEvent;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.pelrino.libnet.data.BaseServiceData;

public class WaitHandleNumCallback extends SuccessConsumer {
    public final ReceiveOrderFragment host;

    public WaitHandleNumCallback(ReceiveOrderFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void accept(BaseServiceData baseServiceData) throws Exception {
        // The response goes through LogUtils.checkResponse together with a log message, the tag
        // and "40001"; only a true result takes the badge path.
        if (LogUtils.checkResponse(baseServiceData, LogUtils.buildMessage("getWaitHandleNum data="), ReceiveOrderFragment.getLogTag(this.host), "40001")) {
            // A missing pendingOrderCount key counts as 0, which hides the badge and clears its
            // text.
            int receiverOrderNum = baseServiceData.getData().getAsJsonObject().has("pendingOrderCount") ? baseServiceData.getData().getAsJsonObject().get("pendingOrderCount").getAsInt() : 0;
            boolean isShowReceiverOrderPoint = false;
            if (receiverOrderNum > 0) {
                ReceiveOrderFragment.getReceiverOrderNumView(this.host).setVisibility(View.VISIBLE);
                ReceiveOrderFragment.getReceiverOrderNumView(this.host).setText("" + receiverOrderNum);
                isShowReceiverOrderPoint = true;
            } else {
                ReceiveOrderFragment.getReceiverOrderNumView(this.host).setVisibility(View.INVISIBLE);
                ReceiveOrderFragment.getReceiverOrderNumView(this.host).setText("");
            }
            BaseEvent baseEvent = new BaseEvent("SHOW_ORDER_NEWS_POINT");
            baseEvent.mObject = Boolean.valueOf(isShowReceiverOrderPoint);
            // The event is posted for both a zero and a positive count.
            AppUtils.postEvent(baseEvent);
        } else {
            ReceiveOrderFragment.getReceiverOrderNumView(this.host).setVisibility(View.INVISIBLE);
            ReceiveOrderFragment.getNoReportNumView(this.host).setVisibility(View.INVISIBLE);
        }
        super.onSuccess(baseServiceData);
    }
}
