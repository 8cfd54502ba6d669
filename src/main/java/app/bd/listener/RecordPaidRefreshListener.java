/*
 * Swipe-to-refresh handler for the record-paid list. It turns off the swipe spinner at once, then
 * calls refreshRecords. The spinner is therefore cleared before the reload rather than after it.
 */
package app.bd.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sydatra.bd.activity.RecordPaidActivity;

public class RecordPaidRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RecordPaidActivity activity;

    public RecordPaidRefreshListener(RecordPaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        RecordPaidActivity.getRefreshLayout(activity).setRefreshing(false);
        RecordPaidActivity.refreshRecords(activity);
    }
}
