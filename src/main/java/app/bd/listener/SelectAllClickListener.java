/*
 * Toggles select-all on WaitSendSampleSelfActivity, taking the select-all layout's selected state
 * as the current value: if it is selected, everything is unselected, and otherwise everything is
 * selected. The early return lets only one branch run.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;

public class SelectAllClickListener implements View.OnClickListener {
    public final WaitSendSampleSelfActivity activity;

    public SelectAllClickListener(WaitSendSampleSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (WaitSendSampleSelfActivity.getAllSelectLayout(this.activity).isSelected()) {
            WaitSendSampleSelfActivity.unselectAllOf(this.activity);
            return;
        }
        WaitSendSampleSelfActivity.selectAll(this.activity);
    }
}
