/*
 * Dismisses the transfer-sample activity's dialog on click. The null check makes a click do
 * nothing when no dialog has been created yet.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleCancelClickListener implements View.OnClickListener {
    public final TransferSampleActivity activity;

    public TransferSampleCancelClickListener(TransferSampleActivity transferSampleActivity) {
        this.activity = transferSampleActivity;
    }

    @Override
    public void onClick(View v) {

        if (TransferSampleActivity.getDialog(this.activity) != null) {
            TransferSampleActivity.getDialog(this.activity).dismiss();
        }

    }
}
