/*
 * Chrome client that answers a page's file input with a system image picker, but only when camera
 * and storage permissions are both granted. When they are, it stores the callback on the activity
 * and starts the picker with request code 1. When they are not, it asks for both permissions with
 * request code 20481 and declines this chooser request.
 */
package app.ui.adapter.action;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import app.ui.adapter.webclient.ProgressWebChromeClient;
import cn.sydatra.bd.base.webview.activity.CommonWebViewActivity;

public class FileChooserWebChromeClient extends ProgressWebChromeClient {
    public final CommonWebViewActivity activity;

    public FileChooserWebChromeClient(CommonWebViewActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent, "");
            activity.putCameraExtras(chooserIntent);
            // Stored before the picker starts so the activity already holds it when the result
            // arrives.
            activity.filePathCallback = filePathCallback;
            activity.startActivityForResult(chooserIntent, 1);
            // Returning true tells WebView the chooser is handled here; the activity answers
            // filePathCallback exactly once, when the chooser's result comes back.
            return true;
        } else {
            // request permission
            activity.requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 20481);
            // Returning false hands the request to WebView's default handling, so this callback is
            // not kept; the page's file input has to be used again after permission is granted.
            return false;
        }
    }
}
