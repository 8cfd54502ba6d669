/*
 * Pages the all-clinics list. Load-more requests the page the activity currently holds, while
 * refresh first resets the page number to 1 and then loads.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class SignInRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    private final SignInAllClinicsActivity activity;

    public SignInRefreshListener(SignInAllClinicsActivity signInAllClinicsActivity) {
        this.activity = signInAllClinicsActivity;
    }

    @Override
    public void onLoadMore() {
        // The page number is not changed here, so the request uses whatever page value the
        // activity holds at this point.
        SignInAllClinicsActivity.loadClinics(activity);
    }

    @Override
    public void onRefresh() {
        SignInAllClinicsActivity.setPageNo(activity,1);
        SignInAllClinicsActivity.loadClinics(activity);
    }
}
