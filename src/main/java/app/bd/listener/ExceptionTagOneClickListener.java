/*
 * On click, sets the ExceptionTagsActivity's abnormal type to 1 before calling its GPS check and
 * locate step, so that step runs with the type already recorded.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagOneClickListener implements View.OnClickListener {
    public final ExceptionTagsActivity activity;

    public ExceptionTagOneClickListener(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExceptionTagsActivity.setAbnormalType(activity, 1);
        ExceptionTagsActivity.checkGpsAndLocateFor(activity);
    }
}
