/*
 * Shows the activity's sample image in a ShowImagePopup built from the activity's context. Each
 * click creates a new popup.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.ShowImagePopup;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleShareListener implements View.OnClickListener {
    public final TransferSampleActivity activity;

    public TransferSampleShareListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShowImagePopup(activity.context).showImage(TransferSampleActivity.getSampleImage(activity));
    }
}
