/*
 * A debounced click switches face-to-face payment to the aliPay type. It resets the poll and
 * request counters and clears old data and url, cancels pending tasks, then asks for pay status
 * again.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.activity.FaceToFacePayActivity;

public class FaceToFacePayClickListener extends DebouncedClickListener {
    public final FaceToFacePayActivity activity;

    public FaceToFacePayClickListener(FaceToFacePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        //重置变量
        activity.pollCount = 1;
        activity.requestCount = 1;
        // Both scheduled tasks are removed before the new request, so a poll or QR request left
        // over from the previous type cannot run against the reset state.
        activity.handler.removeCallbacks(activity.orderCountTask);
        activity.handler2.removeCallbacks(activity.requestQRCode);
        activity.payType = "aliPay";
        activity.data = "";
        activity.url = "";
        FaceToFacePayActivity.requestPayStatus(activity);
    }
}
