/*
 * When a dialog on the exception-tags screen is dismissed, the abnormal-type text is refreshed
 * from the activity's current selection through getSelectedAbnormalType.
 */
package app.bd.listener;

import android.content.DialogInterface;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsDismissListener2 implements DialogInterface.OnDismissListener {
    public final ExceptionTagsActivity activity;

    public ExceptionTagsDismissListener2(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    //异常类型
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The text view may not be bound yet, so the refresh is skipped instead of throwing.
        if (activity.tvExceptionType != null) {
            activity.tvExceptionType.setText(ExceptionTagsActivity.getSelectedAbnormalType(activity));
        }
    }
}
