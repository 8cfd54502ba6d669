package app.ui.helper;

import android.app.Activity;
import android.content.Context;

import app.ui.adapter.ObjectCallback;
import cn.sydatra.bd.view.SearchView;

/**
 * Handles search interactions from a {@link SearchView}.
 * It wraps the search logic and passes the query back to a generic callback.
 * It also handles hiding the keyboard when the search icon is clicked.
 */
public final class SearchCallback implements SearchView.OnSearchListener {
    /**
     * The context must be an Activity, because onSearchClick casts it and would throw otherwise.
     */
    public final ObjectCallback callback;
    public final SearchView searchView;
    public final Context context;

    /**
     * @param callback The main callback to pass search queries to.
     * @param searchView The search view instance to control (e.g., hide keyboard).
     * @param context The context to get the parent Activity for keyboard hiding.
     */
    public SearchCallback(ObjectCallback callback, SearchView searchView, Context context) {
        this.callback = callback;
        this.searchView = searchView;
        this.context = context;
    }

    /**
     * The query is passed on unchanged, empty strings included.
     */
    @Override
    public void onSearch(String query) {
        // Pass the search query to the main callback with a specific event type (111).
        this.callback.onEvent(111, query);
    }

    @Override
    public void onSearchClick() {
        // Only hides the keyboard. The search itself arrives through onSearch.
        if (this.searchView != null) {
            this.searchView.hideKeyboard((Activity) this.context);
        }
    }
}
