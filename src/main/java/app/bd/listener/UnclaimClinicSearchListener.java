/*
 * Connects UnclaimClinicActivity's search view to its paged load. Submitting a keyword restarts
 * the load from the first page, and tapping search hides the keyboard.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.UnclaimClinicActivity;
import cn.sydatra.bd.view.SearchView;

public class UnclaimClinicSearchListener implements SearchView.OnSearchListener {
    public final UnclaimClinicActivity activity;

    public UnclaimClinicSearchListener(UnclaimClinicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        UnclaimClinicActivity.setKeyword(activity, keyword);
        // Resetting to page 1 before loading makes UnclaimClinicLoader clear the old results
        // instead of appending the new keyword's results to them.
        UnclaimClinicActivity.setPageNo(activity, 1);
        UnclaimClinicActivity.loadClinics(activity);
    }

    @Override
    public void onSearchClick() {
        UnclaimClinicActivity.getSearchView(activity).hideKeyboard(activity);
    }
}
