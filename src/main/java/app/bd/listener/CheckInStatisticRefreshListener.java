/*
 * Drives paging of the check-in statistics list from the pull-to-refresh and load-more gestures,
 * and both paths go through the activity's reloadData.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.CheckInStatisticActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class CheckInStatisticRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {

    public final CheckInStatisticActivity activity;

    public CheckInStatisticRefreshListener(CheckInStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, while onLoadMore leaves pageNo wherever the activity last
        // set it.
        CheckInStatisticActivity.setPageNo(activity, 1);
        CheckInStatisticActivity.reloadData(activity);
    }

    @Override
    public void onLoadMore() {
        CheckInStatisticActivity.reloadData(activity);
    }
}
