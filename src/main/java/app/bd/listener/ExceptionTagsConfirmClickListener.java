/*
 * Handles the confirm button of the GPS prompt on the exception-report page. It closes the
 * activity's GPS dialog if one exists, then always submits the report.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

/**
 * 上报异常页面 关闭GPS提示框后提交上报
 */
public class ExceptionTagsConfirmClickListener implements View.OnClickListener {

    public final ExceptionTagsActivity activity;

    public ExceptionTagsConfirmClickListener(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check lets submission go ahead even when no dialog was ever created.
        if (ExceptionTagsActivity.getGpsDialog(activity) != null) {
            ExceptionTagsActivity.getGpsDialog(activity).dismiss();
        }
        ExceptionTagsActivity.submitReportFor(activity);
    }
}
