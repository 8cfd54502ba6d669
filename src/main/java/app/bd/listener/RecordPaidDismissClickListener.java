/*
 * Dismisses the record-paid activity's dialog on click, but only when that dialog exists and is
 * currently showing.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.RecordPaidActivity;

public class RecordPaidDismissClickListener implements View.OnClickListener {

    public final RecordPaidActivity activity;

    public RecordPaidDismissClickListener(RecordPaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the dialog is null or already hidden, the click has no effect.
        if (RecordPaidActivity.getDialog(activity) != null && RecordPaidActivity.getDialog(activity).isShowing()) {
            RecordPaidActivity.getDialog(activity).dismiss();
        }
    }
}
