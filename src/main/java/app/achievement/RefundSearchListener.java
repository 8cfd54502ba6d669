/*
 * Search listener for HasRefundFragment: a new keyword restarts paging with the spinner showing,
 * and a click on search hides the keyboard.
 */
package app.achievement;

import cn.sydatra.bd.view.SearchView;

public class RefundSearchListener implements SearchView.OnSearchListener {
    public final HasRefundFragment fragment;

    public RefundSearchListener(HasRefundFragment hasRefundFragment) {
        this.fragment = hasRefundFragment;
    }

    @Override
    public void onSearch(String keyword) {
        HasRefundFragment.setKeyword(this.fragment, keyword);
        // Page 1 is set before reloadRefunds, so results for the new keyword replace the earlier
        // paging.
        HasRefundFragment.setPageNo(this.fragment, 1);
        HasRefundFragment.getOrderList(this.fragment).setRefreshing(true);
        HasRefundFragment.reloadRefunds(this.fragment);
    }

    @Override
    public void onSearchClick() {
        if (HasRefundFragment.getSearchView(this.fragment) != null) {
            HasRefundFragment.getSearchView(this.fragment).hideKeyboard(this.fragment.getActivity());
        }
    }
}
