/*
 * On click, builds a new timestamped image path and stores it on the activity, then requests
 * camera permission with request code 2. Unlike the storage request in the capture listener, the
 * path is not passed to CameraHelper.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.CameraHelper;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressExampleCaptureListener implements View.OnClickListener {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressExampleCaptureListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExpressDeliveryExampleActivity.setImgPath(activity, ExpressDeliveryExampleActivity.getSaveDir(activity) + System.currentTimeMillis() + "receiver_img.jpg");
        CameraHelper.requestCameraPermission(activity, 2);
    }
}
