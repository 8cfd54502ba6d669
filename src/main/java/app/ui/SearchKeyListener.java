/*
 * Calls the SearchView listener's onSearchClick on the Enter key's down event only, so one press
 * fires once. Returning false leaves the key event for the view to handle as well.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import cn.sydatra.bd.view.SearchView;

public class SearchKeyListener implements View.OnKeyListener {
    public final SearchView searchView;

    public SearchKeyListener(SearchView view) {
        this.searchView = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && SearchView.getSearchListener(searchView) != null) {
            SearchView.getSearchListener(searchView).onSearchClick();
        }
        return false;
    }
}
