/*
 * Connects the doctor list's pull-to-refresh and load-more gestures to the activity's doctor
 * fetch. The page number the activity holds decides which page each fetch asks for.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.DoctorChooseActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class DoctorChooseLoadMoreListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    public final DoctorChooseActivity activity;
    public DoctorChooseLoadMoreListener(DoctorChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the page number that the last non-empty response advanced, so this fetch
        // asks for the following page.
        DoctorChooseActivity.reloadDoctors(this.activity);
    }

    @Override
    public void onRefresh() {
        // The page is set back to 1 before the fetch so the success consumer clears the old
        // doctors instead of appending to them.
        DoctorChooseActivity.setPageNo(this.activity, 1);
        DoctorChooseActivity.reloadDoctors(this.activity);
    }
}
