/*
 * Lists barcodes as ScanView rows. ScanCodeCallbackAdapter turns each row's events into
 * ScanCodeListener calls, bound to the row's position.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ScanCodeData;
import cn.sydatra.bd.view.ScanView;
import cn.pelrino.spectrum.R;

import java.util.List;

public class ScanCodeAdapter extends BaseRecyclerAdapter {
    public ScanCodeListener listener;
    // 1: the order has a main barcode, the rows are sub barcodes
    public int codeMode;

    public ScanCodeAdapter(Context context, int layoutId, List codes) {
        super(context, layoutId, codes);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        // Rows are plain barcodes (containers) or ScanCodeData (logistics order)
        String code = data instanceof ScanCodeData ? ((ScanCodeData) data).getBarcode() : (String)data;
        ScanView scanView = (ScanView) holder.getView(R.id.v_scan);
        scanView.setScanCode(code == null ? "" : code);
        // Only the first row passes true, so its right icon type differs from the rows below.
        scanView.setRightIconType(position == 0);
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        ScanView scanView = (ScanView) holder.getView(R.id.v_scan);
        // The position is fixed when the row is bound, so once items move, events report the old
        // index until the row is bound again.
        scanView.setOnScanListener(new ScanCodeCallbackAdapter(this, position));
    }

    public void setCodeMode(int codeMode) {
        this.codeMode = codeMode;
    }

    public void setListener(ScanCodeListener listener) {
        this.listener = listener;
    }

    public interface ScanCodeListener {
        void onCodeScanned(String code);
        void onCodeCleared(int position);
        void onCodeRemoved(int position);
        void onCodeChanged(int position, String data);
    }
}
