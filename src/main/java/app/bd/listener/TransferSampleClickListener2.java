/*
 * Picks what a click does from the activity's selected sample. When AppUtils.isEmpty reports it
 * empty, startSampleTransfer runs directly; otherwise showTransferDialog is called instead.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleClickListener2 implements View.OnClickListener{
    public final TransferSampleActivity activity;

    public TransferSampleClickListener2(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(AppUtils.isEmpty(TransferSampleActivity.getSelectedSample(activity))) {
            TransferSampleActivity.startSampleTransfer(activity);
        } else {
            TransferSampleActivity.showTransferDialog(activity);
        }
    }
}
