/*
 * Search handler for the unreported-order list: submitting stores the keyword, resets to page 1,
 * shows the refresh indicator and reloads, while tapping the search view only hides the keyboard.
 */
package app.achievement;

import cn.sydatra.bd.view.SearchView;

public class SearchListener2 implements SearchView.OnSearchListener {

    public final NoReportListFragment fragment;

    public SearchListener2(NoReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        // 确定搜索
        fragment.setKeyword(keyword);
        // Page 1 makes the response replace the rows found with the previous keyword instead of
        // appending to them.
        fragment.setPageNo(1);
        fragment.getListView().setRefreshing(true);
        fragment.loadPage();
    }

    @Override
    public void onSearchClick() {
        if (fragment.getSearchView() != null) {
            fragment.getSearchView().hideKeyboard(fragment.getActivity());
        }
    }
}
