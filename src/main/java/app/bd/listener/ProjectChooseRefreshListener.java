/*
 * Drives paging for the project list. Load-more refetches projects with the page number the
 * activity currently holds. Pull-to-refresh first resets the page number to 1, so the refetch
 * starts from the first page.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.ProjectChooseActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class ProjectChooseRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {
    public final ProjectChooseActivity activity;

    public ProjectChooseRefreshListener(ProjectChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ProjectChooseActivity.refreshProjects(activity);
    }

    @Override
    public void onRefresh() {
        ProjectChooseActivity.setPageNo(activity, 1);
        ProjectChooseActivity.refreshProjects(activity);
    }
}
