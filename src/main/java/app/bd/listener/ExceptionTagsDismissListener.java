/*
 * Handles the confirm click on the exception-list GPS dialog. It dismisses the dialog first and
 * then calls the activity's checkAndSubmitFor, so the check runs only after the dialog is gone.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

/**
 * 异常列表-> 异常提示弹窗点击事件
 */

public class ExceptionTagsDismissListener implements View.OnClickListener{
    public final ExceptionTagsActivity activity;

    public ExceptionTagsDismissListener(ExceptionTagsActivity exceptionTagsActivity) {
        this.activity = exceptionTagsActivity;
    }

    @Override
    public void onClick(View v) {
        ExceptionTagsActivity.getGpsDialog(activity).dismiss();
        ExceptionTagsActivity.checkAndSubmitFor(activity);
    }
}
