/*
 * Maps one ScanView row's events to the adapter's ScanCodeListener. Typed input goes to
 * onCodeChanged with the position, scan icon taps to onCodeCleared, choose taps to onCodeRemoved,
 * and the view's onCodeChanged to onCodeScanned with only the code. The listener is read on each
 * event, and with none set the event is dropped.
 */
package app.order;

import cn.sydatra.bd.view.ScanView;

public class ScanCodeCallbackAdapter implements ScanView.OnScanListener {
    public final ScanCodeAdapter adapter;
    public final int position;

    public ScanCodeCallbackAdapter(ScanCodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCodeInput(String code) {
        if (adapter.listener != null) {
            adapter.listener.onCodeChanged(position, code);
        }
    }

    @Override
    public void onScanIconClick() {
        if (adapter.listener != null) {
            adapter.listener.onCodeCleared(position);
        }
    }

    @Override
    public void onChooseClick() {
        if (adapter.listener != null) {
            adapter.listener.onCodeRemoved(position);
        }
    }

    @Override
    public void onCodeChanged(String code) {
        if (adapter.listener != null) {
            adapter.listener.onCodeScanned(code);
        }
    }
}
