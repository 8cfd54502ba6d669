/*
 * Recovers the project choice screen after a failed list load. It stops the loading and
 * pull-refresh indicators and then shows either the projects already loaded or the empty-data
 * layout.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ProjectChooseActivity;

public class ProjectChooseErrorHandler extends ErrorConsumer {

    public final ProjectChooseActivity activity;

    public ProjectChooseErrorHandler(ProjectChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable tr = (Throwable) o;
        activity.dismissLoading();
        // The refresh state is cleared so the pull-to-refresh spinner does not stay visible after
        // the failure.
        ProjectChooseActivity.getProjectList(activity).setRefreshing(false);
        // Items from earlier successful pages stay on screen and are redrawn; the empty-data
        // layout appears only when the list is null or empty.
        if (ProjectChooseActivity.getProjects(activity) != null && ProjectChooseActivity.getProjects(activity).size() > 0) {
            activity.setViewVisible(ProjectChooseActivity.getProjectList(activity), true);
            activity.setViewVisible(ProjectChooseActivity.getNullDataLayout(activity), false);
            ProjectChooseActivity.getProjectAdapter(activity).notifyDataSetChanged();
        } else {
            activity.setViewVisible(ProjectChooseActivity.getProjectList(activity), false);
            activity.setViewVisible(ProjectChooseActivity.getNullDataLayout(activity), true);
        }
        super.handleError(tr);
    }
}
