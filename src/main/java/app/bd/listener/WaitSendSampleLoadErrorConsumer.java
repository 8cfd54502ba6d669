/*
 * Error handler for loading the wait-send sample list. It logs the throwable and hides the loading
 * indicator. It then decides from the items already held what stays on screen, and finally passes
 * the error to the base ErrorConsumer.
 */
package app.bd.listener;

import android.view.View;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;

public class WaitSendSampleLoadErrorConsumer extends ErrorConsumer {
    public final WaitSendSampleSelfActivity activity;

    public WaitSendSampleLoadErrorConsumer(WaitSendSampleSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable data = (Throwable) o;
        String tag = WaitSendSampleSelfActivity.getTag(activity);
        LogUtils.logError(data, LogUtils.message("getWaitSendSampleListByBrandId throwable="), tag);
        activity.hideLoading();
        // The null check runs first, so a list that was never loaded takes the else branch instead
        // of throwing. With one or more items kept from an earlier load, the list stays visible
        // and is redrawn; with none, the recycler view is hidden.
        if (WaitSendSampleSelfActivity.getAllItems(activity) != null && WaitSendSampleSelfActivity.getAllItems(activity).size() > 0) {
            WaitSendSampleSelfActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            WaitSendSampleSelfActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            WaitSendSampleSelfActivity.getRecyclerView(activity).setVisibility(View.GONE);
        }
        super.handleError(data);
    }
}
