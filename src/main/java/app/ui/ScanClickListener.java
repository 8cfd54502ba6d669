/*
 * On a debounced click, tells the ScanView's listener that a scan is starting, then asks
 * ActivityResultDispatcher to scan from the view's context, which must be an Activity. The
 * listener is read again when the result string arrives, and a listener that is null by then is
 * skipped.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.scan.ActivityResultDispatcher;
import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.view.ScanView;

public class ScanClickListener extends DebouncedClickListener {
    public final ScanView scanView;

    public ScanClickListener(ScanView view) {
        this.scanView = view;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (ScanView.getScanListener(scanView) != null) {
            ScanView.getScanListener(scanView).onScanStart();
        }
        
        ActivityResultDispatcher.getInstance(ScanView.getViewContext(scanView)).startScan((Activity) ScanView.getViewContext(scanView), s -> {
            if (ScanView.getScanListener(scanView) != null) {
                ScanView.getScanListener(scanView).onScanResult(s);
            }
        });
    }
}
