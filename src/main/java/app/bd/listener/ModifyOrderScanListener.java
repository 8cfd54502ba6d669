/*
 * Connects the modify-order page's scan view to the activity. Tapping the scan icon sets scan mode
 * 1 without touching the container or barcode indices. Typed codes go straight to onScanResult.
 * Choose events and text-change events are ignored.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.ModifyOrderActivity;
import cn.sydatra.bd.view.ScanView;

/**
 * 扫码修改工单页面 扫码处理
 */
public class ModifyOrderScanListener implements ScanView.OnScanListener {

    public final ModifyOrderActivity activity;

    public ModifyOrderScanListener(ModifyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanIconClick() {
        ModifyOrderActivity.setScanMode(activity, 1);
    }

    @Override
    public void onChooseClick() {

    }

    @Override
    public void onCodeInput(String code) {
        ModifyOrderActivity.onScanResult(activity, code);
    }

    @Override
    public void onCodeChanged(String code) {

    }
}
