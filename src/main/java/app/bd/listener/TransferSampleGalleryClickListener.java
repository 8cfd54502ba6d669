/*
 * Sets the image path of TransferSampleActivity to the image directory plus the current millis
 * plus receiver_img.jpg. It then requests storage permission with request code 1 and the
 * activity's gallery directory; the camera listener builds the same path but uses request code 2.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.CameraHelper;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleGalleryClickListener implements View.OnClickListener{

    public final TransferSampleActivity activity;

    public TransferSampleGalleryClickListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TransferSampleActivity.setImagePath(activity, TransferSampleActivity.getImageDirectory(activity) + System.currentTimeMillis() + "receiver_img.jpg");
        CameraHelper.requestStoragePermission(activity, 1, TransferSampleActivity.getGalleryDir(activity));
    }
}
