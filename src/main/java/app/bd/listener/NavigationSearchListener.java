/*
 * Search bar handler for the navigation screen. Submitting a query stores it as the activity's
 * keyword and reruns the clinic search, so later swipe refreshes reuse it. Tapping search only
 * hides the keyboard, and does nothing when there is no search view.
 */
package app.bd.listener;

import android.app.Activity;

import cn.sydatra.bd.activity.NavigationActivity;
import cn.sydatra.bd.view.SearchView;

public class NavigationSearchListener implements SearchView.OnSearchListener {
    public final NavigationActivity activity;
    public NavigationSearchListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String query) {
        NavigationActivity.setKeyword(this.activity, query);
        NavigationActivity.callSearchClinics(this.activity);
    }

    @Override
    public void onSearchClick() {
        if (NavigationActivity.getSearchView(this.activity) != null) {
            // The cast requires the activity's context field to hold an Activity; otherwise it
            // throws ClassCastException.
            NavigationActivity.getSearchView(this.activity).hideKeyboard((Activity) this.activity.context);
        }
    }
}
