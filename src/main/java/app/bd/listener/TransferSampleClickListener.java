/*
 * Forwards each click on the transfer control to the activity's static handleTransferClick, which
 * holds the transfer logic.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleClickListener implements View.OnClickListener {
    public final TransferSampleActivity activity;

    public TransferSampleClickListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TransferSampleActivity.handleTransferClick(activity);
    }
}
