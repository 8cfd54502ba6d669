/*
 * Pull-to-refresh and load-more both call loadClinics. Refresh first resets pageNo to 1, while
 * load-more uses the activity's current pageNo.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class MyClinicListLoadMoreListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    public final MyClinicListActivity activity;

    public MyClinicListLoadMoreListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        activity.loadClinics();
    }

    @Override
    public void onLoadMore() {
        activity.loadClinics();
    }
}
