/*
 * Passes container actions from the take-sample list on to the activity. Every scan path first
 * records scan target 2 and the container and barcode indices on the activity. A code entered in
 * the list then goes straight to onScanResult, while a container scan asks for scan permission.
 */
package app.bd.listener;

import app.order.ContainerAdapter;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

/**
 * Container actions of the take-sample screen: each scan is aimed at one container barcode slot.
 */
public class ReceiveSampleCallback implements ContainerAdapter.ContainerActionListener {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleCallback(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanClick(int containerIndex, int barcodeIndex) {
        ReceiveSampleDetailActivity.setScanTarget(activity, 2);
        ReceiveSampleDetailActivity.setContainerIndex(activity, containerIndex);
        ReceiveSampleDetailActivity.setBarcodeIndex(activity, barcodeIndex);
    }

    @Override
    public void onCodeScanned(int containerIndex, int barcodeIndex, String code) {
        onScanClick(containerIndex, barcodeIndex);
        ReceiveSampleDetailActivity.onScanResult(activity, code);
    }

    @Override
    public void onCodeRemoved(int containerIndex, int barcodeIndex) {
        // The slot is set to an empty string rather than removed, so the barcode list keeps its
        // length and the indices of later slots do not shift.
        ReceiveSampleDetailActivity.getOrder(activity).getContainerList().get(containerIndex).getBarcodes().set(barcodeIndex, "");
        ReceiveSampleDetailActivity.getContainerAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onScanContainer(int containerIndex) {
        // A container scan always aims at barcode slot 0 of that container.
        onScanClick(containerIndex, 0);
        ReceiveSampleDetailActivity.requestScanPermission(activity);
    }
}
