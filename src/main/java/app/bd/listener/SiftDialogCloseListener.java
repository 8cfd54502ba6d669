/*
 * Close click on the filter screen: the activity finishes without building or posting any filter
 * result.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SiftDialogActivity;

public class SiftDialogCloseListener implements View.OnClickListener {
    public final SiftDialogActivity activity;

    public SiftDialogCloseListener(SiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
