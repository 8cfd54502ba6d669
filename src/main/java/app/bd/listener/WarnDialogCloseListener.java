/*
 * Close button for the warning dialog activity. It records the current time in
 * Navigator.lastToastTime, then finishes the activity.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.Navigator;

import cn.sydatra.bd.activity.WarnDialogActivity;

public class WarnDialogCloseListener implements View.OnClickListener {
    public final WarnDialogActivity activity;

    public WarnDialogCloseListener(WarnDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The time is stored before finish is called, so it is already set when the activity
        // closes.
        Navigator.lastToastTime = System.currentTimeMillis();
        activity.finish();
    }
}
