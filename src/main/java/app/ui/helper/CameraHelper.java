/*
 * Starts the camera or the gallery for a result on the given activity. The request code belongs to
 * the caller, and the result returns in that activity's onActivityResult. createImagePath makes a
 * timestamped path under IMAGE_DIR and keeps it in currentPhotoPath for reading after the camera
 * returns.
 */
package app.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照与相册：request code 1 为拍照（写入给定路径），2 为从相册选图。
 * 两个方法的名字与作用相反：requestStoragePermission 打开相机，requestCameraPermission 打开相册。
 */
public class CameraHelper {

    /**
     * Fixed once, when the class loads.
     */
    public static String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";

    // 最近一次 createImagePath 生成的拍照路径
    public static String currentPhotoPath;

    public static String createImagePath() {
        // Two calls in the same millisecond give the same name, and each call replaces the
        // previous path.
        currentPhotoPath = IMAGE_DIR + System.currentTimeMillis() + ".jpg";
        return currentPhotoPath;
    }

    /**
     * Opens the camera; the photo is written to path.
     */
    public static void requestStoragePermission(Activity activity, int requestCode, String path) {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // The authority must match a FileProvider declared in the manifest and the path must lie
        // under one of its roots, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "cn.pelrino.spectrum.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery picker.
     */
    public static void requestCameraPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
