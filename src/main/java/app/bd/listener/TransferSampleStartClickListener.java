/*
 * Starts the sample transfer on the TransferSampleActivity when its start view is clicked, by
 * calling startSample.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleStartClickListener implements View.OnClickListener {

    public final TransferSampleActivity activity;

    public TransferSampleStartClickListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TransferSampleActivity.startSample(activity);
    }
}
