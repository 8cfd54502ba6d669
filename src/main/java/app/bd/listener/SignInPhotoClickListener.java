/*
 * Starts taking a sign-in photo. It records pending action 2, then checks permissions. On API 23
 * and up only CAMERA is checked, and if it is denied it is requested with code 1. Below API 23,
 * both CAMERA and WRITE_EXTERNAL_STORAGE must already be granted. With permission in place, it
 * builds a new image path and passes it to CameraHelper.requestStoragePermission with code 1.
 */
package app.bd.listener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.helper.CameraHelper;

import cn.sydatra.bd.activity.SignInActivity;

public class SignInPhotoClickListener implements View.OnClickListener {
    public final SignInActivity activity;

    public SignInPhotoClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before any branch, so it is in place whether a permission request or the camera path
        // follows.
        SignInActivity.setPendingAction(activity, 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int camera_permission = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA);
            if (camera_permission == PackageManager.PERMISSION_DENIED) {
                // 没有权限向系统申请权限
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                // The path is the image directory, then the current millis, then
                // "receiver_img.jpg". Directory "dir/" at 123 ms gives "dir/123receiver_img.jpg",
                // so each tap gets a new file name.
                SignInActivity.setImagePath(activity, SignInActivity.getImageDirectory(activity) +
                        System.currentTimeMillis() + "receiver_img.jpg");
                CameraHelper.requestStoragePermission(activity, 1,
                        SignInActivity.getImagePath(activity));
            }
        } else {
            // Any state other than PERMISSION_DENIED counts as granted for both permissions.
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED &&
                    ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                SignInActivity.setImagePath(activity, SignInActivity.getImageDirectory(activity) +
                        System.currentTimeMillis() + "receiver_img.jpg");
                CameraHelper.requestStoragePermission(activity, 1,
                        SignInActivity.getImagePath(activity));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(new String[]{ Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }
    }
}
