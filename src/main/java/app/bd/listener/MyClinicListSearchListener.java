/*
 * Connects the clinic list's SearchView to the activity: a search stores the keyword and reloads
 * from page 1, and a search click hides the soft keyboard.
 */
package app.bd.listener;

import android.app.Activity;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.view.SearchView;

public class MyClinicListSearchListener implements SearchView.OnSearchListener {

    public final MyClinicListActivity activity;

    public MyClinicListSearchListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        MyClinicListActivity.setKeyword(activity, keyword);
        // Resetting to page 1 before loadClinics makes a new keyword start from the first page of
        // matches.
        MyClinicListActivity.setPageNo(activity, 1);
        MyClinicListActivity.loadClinics(activity);
    }

    @Override
    public void onSearchClick() {
        if (MyClinicListActivity.getSearchView(activity) != null) {
            // activity.context is cast to Activity for hideKeyboard, so the context must be an
            // Activity.
            MyClinicListActivity.getSearchView(activity).hideKeyboard((Activity) activity.context);
        }
    }
}
