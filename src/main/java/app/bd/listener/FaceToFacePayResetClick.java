/*
 * Debounced reset handler for face-to-face payment. It does the same teardown as the cancel
 * handler: it resets the counters, drops queued order-count and QR tasks, and clears the form and
 * QR code. It also forces the payment type back to "wechat" before requesting pay status.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.activity.FaceToFacePayActivity;

public class FaceToFacePayResetClick extends DebouncedClickListener {

    public final FaceToFacePayActivity activity;

    public FaceToFacePayResetClick(FaceToFacePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        activity.pollCount = 1;
        activity.requestCount = 1;
        FaceToFacePayActivity.getOrderHandler(activity).removeCallbacks(activity.orderCountTask);
        FaceToFacePayActivity.getPollHandler(activity).removeCallbacks(activity.requestQRCode);
        FaceToFacePayActivity.setFormStr(activity, "");
        FaceToFacePayActivity.setQrCode(activity, "");
        // Set before requestPayStatus so that the new request sees the default type.
        FaceToFacePayActivity.setPaymentType(activity, "wechat");
        FaceToFacePayActivity.requestPayStatus(activity);
    }
}
