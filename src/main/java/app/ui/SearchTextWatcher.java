/*
 * After each edit, stores the text in the SearchView and shows the clear icon only when the text
 * is not empty. It then passes the stored text to the search listener, if one is set. The other
 * two hooks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sydatra.bd.view.SearchView;

public class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher(SearchView view) {
        this.searchView = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        SearchView.setSearchText(searchView, s.toString());
        SearchView.changeChildVisible(searchView, SearchView.getClearIcon(searchView), s.toString().length() > 0);
        if (SearchView.getSearchListener(searchView) != null) {
            SearchView.getSearchListener(searchView).onSearch(SearchView.getSearchText(searchView));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
