/*
 * Handles the button on the waiting-samples permission dialog: the dialog is dismissed and the
 * has_no_location_per2 text is shown as a toast. Permission is not requested again here.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.WaitReceiverSampleActivity;
import cn.pelrino.spectrum.R;

import app.util.ToastUtils;

public class WaitReceiverSampleLocationClickListener implements View.OnClickListener {
    public final WaitReceiverSampleActivity activity;

    public WaitReceiverSampleLocationClickListener(WaitReceiverSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.permissionDialog.dismiss();
        ToastUtils.showToast(activity.context, activity.getString(R.string.has_no_location_per2));
    }
}
