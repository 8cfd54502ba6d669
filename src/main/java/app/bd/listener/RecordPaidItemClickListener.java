/*
 * Click handler bound to one RecordPaidData item. It starts cancel detection for that item, then
 * closes the activity's dialog if the dialog exists and is showing.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.RecordPaidActivity;
import cn.sydatra.bd.data.RecordPaidData;

public class RecordPaidItemClickListener implements View.OnClickListener {
    public final RecordPaidActivity activity;
    /**
     * The record is fixed at construction, so each row's listener passes its own record to
     * startCancelDetection.
     */
    public final RecordPaidData data;

    public RecordPaidItemClickListener(RecordPaidActivity activity, RecordPaidData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        RecordPaidActivity.startCancelDetection(activity, data);
        if (RecordPaidActivity.getDialog(activity) != null && RecordPaidActivity.getDialog(activity).isShowing())
            RecordPaidActivity.getDialog(activity).dismiss();
    }
}
