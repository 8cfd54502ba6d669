/*
 * Handles a failed pending-count request for the member order screen: the error is logged, both
 * count badges are hidden so no stale number stays shown, and the base error handler runs last.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MemberReceiverOrderActivity;

public class MemberOrderCountErrorConsumer extends ErrorConsumer {
    public final MemberReceiverOrderActivity activity;

    public MemberOrderCountErrorConsumer(MemberReceiverOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.error(throwable, LogUtils.newMessage("getWaitHandleNum throwable="), MemberReceiverOrderActivity.getTag(activity));
        MemberReceiverOrderActivity.getReceiverOrderNumText(activity).setVisibility(View.INVISIBLE);
        MemberReceiverOrderActivity.getNoReportNumText(activity).setVisibility(View.INVISIBLE);
        super.handleError(throwable);
    }
}
