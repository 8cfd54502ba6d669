/*
 * Cancel button of the transfer sample dialog. It dismisses the dialog returned by getDialog and
 * does nothing else.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleCancelListener implements View.OnClickListener {
    public final TransferSampleActivity activity;

    public TransferSampleCancelListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TransferSampleActivity.getDialog(this.activity).dismiss();
    }
}
