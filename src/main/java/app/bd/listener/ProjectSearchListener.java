/*
 * Handles the project search box. A search resets paging to page 1, stores the keyword, turns on
 * the list's refreshing indicator and refetches the projects. A click on the search action hides
 * the soft keyboard for the currently focused view.
 */
package app.bd.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.sydatra.bd.activity.ProjectChooseActivity;
import cn.sydatra.bd.view.SearchView;

public class ProjectSearchListener implements SearchView.OnSearchListener {
    public final ProjectChooseActivity activity;

    public ProjectSearchListener(ProjectChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String searchKey) {
        // The page is reset before the fetch so that results for a new keyword start from the
        // first page, not from wherever the previous keyword's paging had reached.
        ProjectChooseActivity.setPageNo(activity, 1);
        ProjectChooseActivity.setKeyword(activity, searchKey);
        ProjectChooseActivity.getProjectList(activity).setRefreshing(true);
        ProjectChooseActivity.refreshProjects(activity);
    }

    @Override
    public void onSearchClick() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
