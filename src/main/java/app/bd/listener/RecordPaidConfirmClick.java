/*
 * Click handler that starts confirming the paid record captured at construction and then closes
 * the activity's dialog.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.RecordPaidActivity;
import cn.sydatra.bd.data.RecordPaidData;

public class RecordPaidConfirmClick implements View.OnClickListener {

    public final RecordPaidActivity activity;
    public final RecordPaidData data;

    public RecordPaidConfirmClick(RecordPaidActivity activity, RecordPaidData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // The confirm step starts before the dialog is dismissed, and the dismiss runs only when a
        // dialog exists and is still showing.
        RecordPaidActivity.startConfirmOrder(activity, data);
        if (RecordPaidActivity.getDialog(activity) != null && RecordPaidActivity.getDialog(activity).isShowing()) {
            RecordPaidActivity.getDialog(activity).dismiss();
        }
    }
}
