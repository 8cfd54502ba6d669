/*
 * Refresh and load-more handler for the wait-send-sample list. Both gestures call the same
 * activity.loadData, so the activity is not told which one happened.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.WaitSendSampleActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class WaitSendSampleRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {

    public final WaitSendSampleActivity activity;

    public WaitSendSampleRefreshListener(WaitSendSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData();
    }

    @Override
    public void onLoadMore() {
        activity.loadData();
    }
}
