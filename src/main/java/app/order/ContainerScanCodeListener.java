/*
 * Adapts the barcode row callbacks of one container to ContainerAdapter.actionListener, adding
 * this container's position to each barcode position. One instance is made per container, so the
 * position stays fixed for that container.
 */
package app.order;

/**
 * Barcode rows of one container: forwards each row's action with the container position.
 */
public class ContainerScanCodeListener implements ScanCodeAdapter.ScanCodeListener {
    public final ContainerAdapter adapter;
    public final int position;

    public ContainerScanCodeListener(ContainerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCodeScanned(String code) {

    }

    @Override
    public void onCodeCleared(int barcodePosition) {
        // A cleared code is reported as onScanClick with both positions.
        if (adapter.actionListener != null) {
            adapter.actionListener.onScanClick(position, barcodePosition);
        }
    }

    @Override
    public void onCodeRemoved(int barcodePosition) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onCodeRemoved(position, barcodePosition);
        }
    }

    @Override
    public void onCodeChanged(int barcodePosition, String data) {
        if (adapter.actionListener != null) {
            // Example: container 2, barcode 0 and data "X" give onCodeScanned(2, 0, "X").
            adapter.actionListener.onCodeScanned(position, barcodePosition, data);
        }
    }
}
