/*
 * Click handler that closes the transfer-sample dialog when one exists.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleCloseClick implements View.OnClickListener {

    public final TransferSampleActivity activity;

    public TransferSampleCloseClick(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TransferSampleActivity.getDialog(activity) != null) {
            TransferSampleActivity.getDialog(activity).dismiss();
        }
        // closeTransfer runs whether or not a dialog was present.
        TransferSampleActivity.closeTransfer(activity);
    }
}
