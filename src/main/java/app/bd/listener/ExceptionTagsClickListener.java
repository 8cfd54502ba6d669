/*
 * Back-button click handler: every click is passed to the activity's finishOrConfirmBack with the
 * activity it was built with, and the clicked view itself is ignored.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsClickListener implements View.OnClickListener {
    public final ExceptionTagsActivity activity;

    public ExceptionTagsClickListener(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExceptionTagsActivity.finishOrConfirmBack(activity);
    }
}
