/*
 * On a search submit, stores the entered text as the keyword of SelectPeopleActivity before
 * calling loadPeopleList, so the load uses the new text. A click on the search control itself does
 * nothing.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.SelectPeopleActivity;
import cn.sydatra.bd.view.SearchView;

public class SelectPeopleSearchListener implements SearchView.OnSearchListener{
    public final SelectPeopleActivity activity;

    public SelectPeopleSearchListener(SelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String content) {
        SelectPeopleActivity.setKeyword(activity, content);
        SelectPeopleActivity.loadPeopleList(activity);
    }

    @Override
    public void onSearchClick() {}
}
