/*
 * Applies a page of project results to the choose screen. It parses the response into the
 * activity's ProjectListData, replaces the list on page 1 or appends on later pages, advances
 * pageNo when results arrive, and switches between the list and the empty-data layout.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.ProjectChooseActivity;
import cn.sydatra.bd.data.ProjectListData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class ProjectChooseSuccessHandler extends SuccessConsumer {

    public final ProjectChooseActivity activity;

    public ProjectChooseSuccessHandler(ProjectChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        activity.dismissLoading();
        // Load-more is completed before the response is checked, so the footer stops whatever the
        // outcome.
        ProjectChooseActivity.getProjectList(activity).onLoadMoreComplete();
        if (serviceData.isPerfectRight()) {
            // Parsed with the shared BaseActivity gson, and the result replaces the activity's
            // previous ProjectListData.
            ProjectChooseActivity.setProjectListData(activity, BaseActivity.gson.
                    fromJson(serviceData.getData(), ProjectListData.class));
            // Page 1 means a fresh load, so old items are cleared and load-more is reset before
            // any new results are appended.
            if (ProjectChooseActivity.getPageNo(activity) == 1) {
                ProjectChooseActivity.getProjects(activity).clear();
                ProjectChooseActivity.getProjectList(activity).resetLoadMore();
            }
            // Non-empty results advance pageNo and are appended. An empty page leaves pageNo as it
            // was, so the next load-more requests the same page again.
            if (ProjectChooseActivity.getProjectListData(activity) != null &&
                    ProjectChooseActivity.getProjectListData(activity).getResults() != null &&
                    ProjectChooseActivity.getProjectListData(activity).getResults().size() > 0) {
                ProjectChooseActivity.incrementPageNo(activity);
                ProjectChooseActivity.getProjects(activity).addAll(ProjectChooseActivity.getProjectListData(activity).getResults());
            } else if (ProjectChooseActivity.getProjects(activity).size() == 0) {
                activity.setViewVisible(ProjectChooseActivity.getProjectList(activity), false);
                activity.setViewVisible(ProjectChooseActivity.getNullDataLayout(activity), true);
            }
            // Final visibility depends on the whole accumulated list, so an empty later page still
            // keeps the earlier items shown.
            if (ProjectChooseActivity.getProjects(activity) != null && ProjectChooseActivity.getProjects(activity).size() > 0) {
                activity.setViewVisible(ProjectChooseActivity.getProjectList(activity), true);
                activity.setViewVisible(ProjectChooseActivity.getNullDataLayout(activity), false);
                ProjectChooseActivity.getProjectAdapter(activity).notifyDataSetChanged();
            } else {
                activity.setViewVisible(ProjectChooseActivity.getProjectList(activity), false);
                activity.setViewVisible(ProjectChooseActivity.getNullDataLayout(activity), true);
            }
        } else if (ProjectChooseActivity.getProjects(activity).size() == 0) {
            activity.setViewVisible(ProjectChooseActivity.getProjectList(activity), false);
            activity.setViewVisible(ProjectChooseActivity.getNullDataLayout(activity), true);
        }
        super.handleResult(serviceData);
    }
}
