/*
 * Pull-to-refresh listener for the wait-to-send screen that reloads the sample list on refresh.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class WaitSendSampleRefreshListener2 implements PullLoadMoreRecyclerView.LoadMoreListener {

    public final WaitSendSampleSelfActivity activity;

    public WaitSendSampleRefreshListener2(WaitSendSampleSelfActivity activity) {
        this.activity = activity;
    }

    /**
     * Load-more has an empty body, so reaching the end of the list fetches nothing extra.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        activity.loadSendSamples();
    }
}
