/*
 * A Runnable that re-posts itself on the activity's poll handler every 60 seconds and requests the
 * payment status once pollCount is above 1.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.FaceToFacePayActivity;

/**
 * 定时轮询任务
 */

public class FaceToFacePayPollTask implements Runnable{
    public final FaceToFacePayActivity activity;

    public FaceToFacePayPollTask(FaceToFacePayActivity faceToFacePayActivity) {
        this.activity = faceToFacePayActivity;
    }

    @Override
    public void run() {
        synchronized (this) {
            // The request is skipped while pollCount is 0 or 1. With a starting count of 0, the
            // first two runs only increment the count and the third run is the first to request.
            if (activity.pollCount > 1) {
                FaceToFacePayActivity.requestPayStatus(activity);
            }
            activity.pollCount++;
            // 60s一次轮询
            FaceToFacePayActivity.getPollHandler(activity).postDelayed(this, 60000L);
        }
    }
}
