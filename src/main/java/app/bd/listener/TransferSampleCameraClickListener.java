/*
 * Sets the image path of TransferSampleActivity to the image directory plus the current millis
 * plus receiver_img.jpg, so each capture gets a new file name. It then asks for camera permission
 * with request code 2.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.CameraHelper;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleCameraClickListener implements View.OnClickListener{

    public final TransferSampleActivity activity;

    public TransferSampleCameraClickListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TransferSampleActivity.setImagePath(activity, TransferSampleActivity.getImageDirectory(activity) + System.currentTimeMillis() + "receiver_img.jpg");
        CameraHelper.requestCameraPermission(activity, 2);
    }
}
