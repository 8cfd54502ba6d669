/*
 * Passes item actions from the modify-order container list to the activity. Both scan and delete
 * first store the tapped container index and barcode index in the activity, so the later scan
 * result or delete confirmation knows which barcode to act on.
 */
package app.bd.listener;

import app.core.main.adapter.ModifyContainerAdapter;
import app.scan.ActivityResultDispatcher;

import cn.sydatra.bd.activity.ModifyOrderActivity;

/**
 * 修改工单页面 修改相关
 */
public class ModifyOrderActivityListener implements ModifyContainerAdapter.OnItemChangeListener {

    public final ModifyOrderActivity activity;

    public ModifyOrderActivityListener(ModifyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanClick(int containerIndex, int barcodeIndex) {
        // 扫描结果写入选中容器的选中条码
        ModifyOrderActivity.setScanMode(activity, 2);
        ModifyOrderActivity.setContainerIndex(activity, containerIndex);
        ModifyOrderActivity.setBarcodeIndex(activity, barcodeIndex);
        // The mode and indices are stored before the scan starts, because the result arrives later
        // through this callback. It goes to the same onScanResult that typed codes use.
        ActivityResultDispatcher.getInstance(activity).startScan(activity, s -> ModifyOrderActivity.onScanResult(activity, s));
    }

    @Override
    public void onDeleteClick(int containerIndex, int barcodeIndex) {
        ModifyOrderActivity.setContainerIndex(activity, containerIndex);
        ModifyOrderActivity.setBarcodeIndex(activity, barcodeIndex);
        // Deleting sets no scan mode; only the two indices change.
        ModifyOrderActivity.showDeleteDialog(activity);
    }
}
