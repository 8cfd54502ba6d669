/*
 * Starts an external barcode scan and carries the scanned text back to whoever asked. startScan
 * stores one pending callback on the shared instance and launches the SCAN action. The activity
 * must then pass its own onActivityResult here, where the callback is taken, cleared and called
 * only for an OK result with data.
 */
package app.scan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import app.util.ToastUtils;

import cn.pelrino.spectrum.R;

/**
 * 扫码：通过 ZXing 扫码界面（com.google.zxing.client.android.SCAN）取条码，
 * 结果经页面的 onActivityResult 交回发起扫码时的回调。
 */
public class ActivityResultDispatcher {

    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String EXTRA_RESULT = "SCAN_RESULT";
    /**
     * Any other request the same activity starts must use a different code, or its result would
     * reach the scan callback.
     */
    public static final int REQUEST_SCAN = 0x5CA;

    public static ActivityResultDispatcher instance;

    public Context context;
    public ScanCallback pendingCallback;

    public ActivityResultDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first context creates the instance; later contexts are ignored.
     */
    public static ActivityResultDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityResultDispatcher(context);
        }
        return instance;
    }

    /**
     * Opens the capture screen. A later scan replaces a pending one.
     */
    public void startScan(Activity activity, ScanCallback callback) {
        // Stored before launching so it is in place when the result returns.
        pendingCallback = callback;
        Intent intent = new Intent(ACTION_SCAN);
        try {
            activity.startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            // No app handles the action, so no result will come back and the callback is dropped.
            pendingCallback = null;
            ToastUtils.showToast(activity, activity.getString(R.string.scan_common_error));
        }
    }

    /**
     * Results of other requests are ignored; a cancelled scan drops the callback.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        ScanCallback callback = pendingCallback;
        // Cleared before the call, so a callback runs at most once.
        pendingCallback = null;
        if (resultCode == Activity.RESULT_OK && data != null && callback != null) {
            // If the result Intent lacks the extra, the callback receives null.
            callback.onResult(data.getStringExtra(EXTRA_RESULT));
        }
    }

    public interface ScanCallback {
        void onResult(String code);
    }
}
