/*
 * Loads the unclaimed clinic list on pull gestures: a refresh resets the page to 1 before loading,
 * while load-more calls loadClinics with whatever page the activity holds.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.UnclaimClinicActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class UnclaimClinicRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {

    public final UnclaimClinicActivity activity;

    public UnclaimClinicRefreshListener(UnclaimClinicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        UnclaimClinicActivity.setPageNo(activity, 1);
        UnclaimClinicActivity.loadClinics(activity);
    }

    @Override
    public void onLoadMore() {
        UnclaimClinicActivity.loadClinics(activity);
    }

}
