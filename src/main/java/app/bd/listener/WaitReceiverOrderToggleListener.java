/*
 * Select-all toggle for the wait-to-receive order list. When the activity's empty layout view is
 * in the selected state, a click resets the selection; otherwise it selects all. That view's
 * selected flag is the only state this handler reads.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;

public class WaitReceiverOrderToggleListener implements View.OnClickListener {
    public final WaitReceiverOrderListActivity activity;
    public WaitReceiverOrderToggleListener(WaitReceiverOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (WaitReceiverOrderListActivity.getEmptyLayoutOf(this.activity).isSelected()) {
            WaitReceiverOrderListActivity.resetSelection(this.activity);
        } else {
            WaitReceiverOrderListActivity.selectAll(this.activity);
        }
    }
}
