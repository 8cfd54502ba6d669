/*
 * Search box handler for TotalListFragment. A search stores the keyword, restarts at page 1 and
 * shows the refresh indicator while requesting; a tap on search hides the keyboard only when a
 * search view exists.
 */
package app.achievement;

import cn.sydatra.bd.view.SearchView;

public class SearchListener implements SearchView.OnSearchListener {
    public final TotalListFragment owner;

    public SearchListener(TotalListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSearch(String text) {
        TotalListFragment.setKeyword(owner, text);
        TotalListFragment.setPageNo(owner, 1);

        TotalListFragment.getListView(owner).setRefreshing(true);
        TotalListFragment.requestData(owner);
    }

    @Override
    public void onSearchClick() {
        if (TotalListFragment.getSearchView(owner) != null) {
            TotalListFragment.getSearchView(owner).hideKeyboard(owner.getActivity());
        }
    }
}
