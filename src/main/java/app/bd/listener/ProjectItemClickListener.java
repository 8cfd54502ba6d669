/*
 * Binds one project row when constructed. A debounced click closes the project repeat dialog and
 * then picks that row's item through chooseProject.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.activity.ProjectChooseActivity;
import cn.sydatra.bd.data.ProjectListData;

/**
 * 项目列表项点击事件
 */
public class ProjectItemClickListener extends DebouncedClickListener {
    public final ProjectChooseActivity activity;
    public final ProjectListData.ResultsBean item;

    public ProjectItemClickListener(ProjectChooseActivity activity, ProjectListData.ResultsBean item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onDebouncedClick(View view) {
        // The dialog is dismissed before chooseProject, so it is closed whatever that call goes on
        // to do.
        ProjectChooseActivity.getProjectRepeatDialog(activity).dismiss();
        ProjectChooseActivity.chooseProject(activity, item);
    }
}
