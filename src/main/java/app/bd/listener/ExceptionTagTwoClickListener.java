/*
 * Same flow as ExceptionTagOneClickListener, but it records abnormal type 2 before calling the
 * ExceptionTagsActivity's GPS check and locate step.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagTwoClickListener implements View.OnClickListener {
    public final ExceptionTagsActivity activity;

    public ExceptionTagTwoClickListener(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExceptionTagsActivity.setAbnormalType(activity, 2);
        ExceptionTagsActivity.checkGpsAndLocateFor(activity);
    }
}
