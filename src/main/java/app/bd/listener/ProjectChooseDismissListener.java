/*
 * Click handler that dismisses the project chooser's change-brand dialog. It calls dismiss
 * directly, without first checking that the dialog exists or is showing.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ProjectChooseActivity;

public class ProjectChooseDismissListener implements View.OnClickListener {
    public final ProjectChooseActivity activity;

    public ProjectChooseDismissListener(ProjectChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProjectChooseActivity.getChangeBrandDialog(activity).dismiss();
    }
}
