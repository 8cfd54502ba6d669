/*
 * Relays search-box actions to the no-report list. Submitting text sets the keyword, restarts at
 * page one, shows the refresh spinner and reloads. Tapping the search control hides the keyboard
 * when the search view exists.
 */
package app.achievement;

import cn.sydatra.bd.view.SearchView;

public class NoReportSearchListener implements SearchView.OnSearchListener {

    public final NoReportFragment fragment;

    public NoReportSearchListener(final NoReportFragment noReportFragment) {
        this.fragment = noReportFragment;
    }

    @Override
    public void onSearch(String str) {
        NoReportFragment.setKeyword(fragment, str);
        //搜索请求数据
        NoReportFragment.setPageNo(fragment, 1);
        NoReportFragment.getRecyclerView(fragment).setRefreshing(true);
        NoReportFragment.reload(fragment);
    }

    @Override
    public void onSearchClick() {
        if (NoReportFragment.getSearchView(fragment) != null) {
            NoReportFragment.getSearchView(fragment).hideKeyboard(fragment.getActivity());
        }
    }
}
