/*
 * Handles the result of a permission request for the exception-tags screen. On grant it picks a
 * fresh receiver image path and then asks CameraHelper for the camera permission with code 2.
 */
package app.bd.listener;

import app.ui.helper.CameraHelper;
import app.util.PermissionUtils;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsAlbumCallback implements PermissionUtils.PermissionCallback {

    public final ExceptionTagsActivity activity;

    public ExceptionTagsAlbumCallback(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // The directory is joined directly to the millisecond count, so the separator must already
        // end the directory value. For example, dir "/p/" at 12345 gives
        // "/p/12345receiver_img.jpg".
        ExceptionTagsActivity.setReceiverImgPath(activity, ExceptionTagsActivity.getPicSaveDir(activity) + System.currentTimeMillis() + "receiver_img.jpg");
        CameraHelper.requestCameraPermission(activity, 2);
    }

    /**
     * Denial is ignored: no path is set and nothing is shown.
     */
    @Override
    public void onDenied() {
    }
}
