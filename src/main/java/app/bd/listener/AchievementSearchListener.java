/*
 * Connects the achievement search box to its activity. A submitted query is stored as the keyword
 * and then triggers a data reload, while tapping search only hides the soft keyboard.
 */
package app.bd.listener;

import android.view.inputmethod.InputMethodManager;

import cn.sydatra.bd.activity.AchievementSearchActivity;
import cn.sydatra.bd.view.SearchView;

public class AchievementSearchListener implements SearchView.OnSearchListener {
    public final AchievementSearchActivity activity;

    public AchievementSearchListener(AchievementSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String str) {
        AchievementSearchActivity.setKeyword(this.activity, str);
        AchievementSearchActivity.reloadData(this.activity);
    }

    /**
     * Hides the keyboard from the focused view's window. Flag 2 is HIDE_NOT_ALWAYS, which leaves
     * in place a keyboard the user opened explicitly.
     */
    @Override
    public void onSearchClick() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
    }
}
