/*
 * Connects the pull list of SelectPeopleActivity to its loader. Both refresh and load-more call
 * loadPeopleList, and this listener changes no other state itself.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.SelectPeopleActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class SelectPeopleRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener{
    public final SelectPeopleActivity activity;

    public SelectPeopleRefreshListener(SelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        SelectPeopleActivity.loadPeopleList(activity);
    }

    @Override
    public void onRefresh() {
        SelectPeopleActivity.loadPeopleList(activity);
    }
}
