/*
 * Starts a barcode scan aimed at the main barcode when the icon beside it is tapped.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

/**
 * Scan icon beside the main barcode: marks the main barcode as the scan's target, asks for the
 * scan permissions, then scans.
 */
public class ImageClickListener implements View.OnClickListener {
    public final ReceiveSampleDetailActivity activity;

    public ImageClickListener(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The target is stored before the permission request, so it is already set whenever the
        // scan that follows begins.
        ReceiveSampleDetailActivity.setScanTarget(activity, 1);
        ReceiveSampleDetailActivity.requestScanPermission(activity);
    }
}
