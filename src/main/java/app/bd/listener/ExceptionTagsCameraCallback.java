/*
 * Permission callback for the exception-tags screen. Once granted, it stores a new timestamped
 * receiver image path and passes that same path to CameraHelper's storage permission request with
 * code 1. Denial does nothing.
 */
package app.bd.listener;

import app.ui.helper.CameraHelper;
import app.util.PermissionUtils;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsCameraCallback implements PermissionUtils.PermissionCallback {

    public final ExceptionTagsActivity activity;

    public ExceptionTagsCameraCallback(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ExceptionTagsActivity.setReceiverImgPath(activity, ExceptionTagsActivity.getPicSaveDir(activity) + System.currentTimeMillis() + "receiver_img.jpg");
        // The path is read back from the activity after the setter, so the helper gets exactly the
        // value just stored.
        CameraHelper.requestStoragePermission(activity, 1, ExceptionTagsActivity.getReceiverImgPath(activity));
    }

    @Override
    public void onDenied() {
    }
}
