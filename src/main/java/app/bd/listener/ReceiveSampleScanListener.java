/*
 * Connects a ScanView to ReceiveSampleDetailActivity. Changed code text becomes the order's main
 * barcode, and the edit flag is set when the text is non-empty. The scan icon sets the activity's
 * scan target to 1, and a submitted code goes to the activity's scan-result handler. Choose clicks
 * do nothing.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.sydatra.bd.view.ScanView;

public class ReceiveSampleScanListener implements ScanView.OnScanListener {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleScanListener(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeChanged(String text) {
        if (AppUtils.isEmpty(text)) {
            ReceiveSampleDetailActivity.getOrder(this.activity).setEditMainBarCode(false);
        } else {
            ReceiveSampleDetailActivity.getOrder(this.activity).setEditMainBarCode(true);
        }

        ReceiveSampleDetailActivity.getOrder(this.activity).setMainBarcode(text);
    }

    @Override
    public void onScanIconClick() {
        ReceiveSampleDetailActivity.setScanTarget(this.activity, 1);
    }

    @Override
    public void onChooseClick() {
    }

    @Override
    public void onCodeInput(String code) {
        ReceiveSampleDetailActivity.onScanResult(this.activity, code);
    }
}
