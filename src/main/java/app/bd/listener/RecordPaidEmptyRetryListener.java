/*
 * Retry hook for the record-paid empty layout. When the empty view asks for a refresh, the
 * activity fetches its records again through refreshRecords.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.RecordPaidActivity;
import cn.sydatra.bd.view.CommonEmptyLayout;

public class RecordPaidEmptyRetryListener implements CommonEmptyLayout.OnRefreshListener {
    public final RecordPaidActivity activity;

    public RecordPaidEmptyRetryListener(RecordPaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        RecordPaidActivity.refreshRecords(activity);
    }
}
