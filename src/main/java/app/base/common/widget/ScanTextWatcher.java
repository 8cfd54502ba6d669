/*
 * Forwards the whole text of the scan view's code field to its scan listener after every change,
 * whether typed or scanned.
 */
package app.base.common.widget;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sydatra.bd.view.ScanView;

/**
 * Passes every edit of the code field to the scan listener.
 */
public class ScanTextWatcher implements TextWatcher {
    public final ScanView scanView;

    public ScanTextWatcher(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no listener set, the edit is ignored. The full current text is passed each time,
        // not just the changed range.
        if (ScanView.getScanListener(scanView) != null) {
            ScanView.getScanListener(scanView).onCodeChanged(s.toString());
        }
    }
}
