/*
 * Debounced cancel handler for face-to-face payment. It resets both counters to 1, drops pending
 * order-count and QR tasks, clears the form string and QR code, and asks again for the pay status.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.activity.FaceToFacePayActivity;

public class FaceToFacePayCancelClick extends DebouncedClickListener {

    public final FaceToFacePayActivity activity;

    public FaceToFacePayCancelClick(FaceToFacePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        activity.pollCount = 1;
        activity.requestCount = 1;
        // Pending runnables are removed before requestPayStatus so that a task queued in the
        // earlier round cannot run alongside the new request.
        FaceToFacePayActivity.getOrderHandler(activity).removeCallbacks(activity.orderCountTask);
        FaceToFacePayActivity.getPollHandler(activity).removeCallbacks(activity.requestQRCode);
        FaceToFacePayActivity.setFormStr(activity, "");
        FaceToFacePayActivity.setQrCode(activity, "");
        FaceToFacePayActivity.requestPayStatus(activity);
    }
}
