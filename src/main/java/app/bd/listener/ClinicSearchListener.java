/*
 * Connects the clinic sign-in search box to the activity: a submitted keyword is stored and the
 * clinic list reloaded with it, and tapping the box hides the keyboard.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.sydatra.bd.view.SearchView;

public class ClinicSearchListener implements SearchView.OnSearchListener {
    public final ClinicsSignInActivity activity;

    public ClinicSearchListener(ClinicsSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        ClinicsSignInActivity.setSearchKeyword(activity, keyword);
        ClinicsSignInActivity.reloadClinics(activity);
    }

    @Override
    public void onSearchClick() {
        // The search view may not exist yet, so the keyboard is only hidden when it does.
        if (ClinicsSignInActivity.getSearchView(activity) != null) {
            ClinicsSignInActivity.getSearchView(activity).hideKeyboard(activity);
        }
    }
}
