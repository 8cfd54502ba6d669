/*
 * Handles a failed brand-based wait-send sample list request on WaitSendSampleActivity: logs the
 * error, hides loading, keeps any items the activity already holds on screen, then runs
 * ErrorConsumer's common handling.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.WaitSendSampleActivity;

public class WaitSendSampleErrorCallback2 extends ErrorConsumer {
    public final WaitSendSampleActivity activity;

    public WaitSendSampleErrorCallback2(WaitSendSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        String tag = WaitSendSampleActivity.getTag(this.activity);
        LogUtils.logError((Throwable) throwable, LogUtils.newBuilder("getWaitSendSampleListByBrandId throwable="), tag);
        this.activity.hideLoading();

        // The list is shown and redrawn only when it already has items; a null or empty list hides
        // the RecyclerView, so a failure never leaves an empty list visible.
        if (WaitSendSampleActivity.getOrderItems(this.activity) != null && WaitSendSampleActivity.getOrderItems(this.activity).size() > 0) {
            WaitSendSampleActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
            WaitSendSampleActivity.getAdapter(this.activity).notifyDataSetChanged();
        } else {
            WaitSendSampleActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
        }

        super.handleError((Throwable) throwable);
    }
}
