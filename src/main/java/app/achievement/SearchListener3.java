/*
 * Search handler for the receipt list. A submitted keyword resets paging, starts the spinner, sets
 * the status flag and requests receipts. A tap on the search box hides the keyboard and the clinic
 * hint and sets flag 1.
 */
package app.achievement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.log.Logger;

import cn.sydatra.bd.view.SearchView;

public class SearchListener3 implements SearchView.OnSearchListener {

    public final ReceiptFragment fragment;

    public SearchListener3(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        ReceiptFragment.setKeyword(fragment, keyword);
        ReceiptFragment.setPageNo(fragment, 1);
        ReceiptFragment.getReceiptList(fragment).setRefreshing(true);
        // An empty keyword gives flag 0. A keyword submitted right after a search-box tap (flag 1)
        // also gives 0. Any other keyword gives 2, which lets the success handler show the clinic
        // hint.
        if (!TextUtils.isEmpty(keyword)) {
            if (ReceiptFragment.getStatusFlag(fragment) == 1) {
                ReceiptFragment.setStatusFlag(fragment, 0);
            } else {
                ReceiptFragment.setStatusFlag(fragment, 2);
            }
        } else {
            ReceiptFragment.setStatusFlag(fragment, 0);
        }
        Logger.log(ReceiptFragment.getLogTag(fragment), "444444444444");
        ReceiptFragment.requestReceipts(fragment);
    }

    @Override
    public void onSearchClick() {
        InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        ReceiptFragment.getClinicView(fragment).setVisibility(View.GONE);
        ReceiptFragment.setStatusFlag(fragment, 1);
    }
}
