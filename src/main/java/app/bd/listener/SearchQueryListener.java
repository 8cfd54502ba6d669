/*
 * Drives clinic search on the all-clinics sign-in list. A submitted query becomes the clinic name
 * filter and reloads the list from page 1 with the refresh indicator showing. A tap on the search
 * control only hides the keyboard.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;
import cn.sydatra.bd.view.SearchView;

public class SearchQueryListener implements SearchView.OnSearchListener{
    private final SignInAllClinicsActivity activity;

    public SearchQueryListener(SignInAllClinicsActivity signInAllClinicsActivity) {
        this.activity = signInAllClinicsActivity;
    }

    @Override
    public void onSearch(String text) {
        SignInAllClinicsActivity.setClinicName(activity,text);
        // The page is reset to 1 before loadClinics, so a new query starts from the first page
        // instead of continuing the previous paging.
        SignInAllClinicsActivity.setPageNo(activity,1);
        SignInAllClinicsActivity.getClinicsListView(activity).setRefreshing(true);
        SignInAllClinicsActivity.loadClinics(activity);
    }

    @Override
    public void onSearchClick() {
        if (SignInAllClinicsActivity.getSearchView(activity) != null) {
            SignInAllClinicsActivity.getSearchView(activity).hideKeyboard(activity);
        }
    }
}
