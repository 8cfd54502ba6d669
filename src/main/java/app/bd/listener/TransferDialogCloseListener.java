/*
 * Close button of the transfer sample popup. It dismisses the popup only when the popup exists and
 * is showing, and otherwise the click does nothing.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferDialogCloseListener implements View.OnClickListener {
    public final TransferSampleActivity activity;

    public TransferDialogCloseListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!(TransferSampleActivity.getPopupWindow(this.activity) == null || !TransferSampleActivity.getPopupWindow(this.activity).isShowing())) {
            TransferSampleActivity.getPopupWindow(this.activity).dismiss();
        }
    }
}
