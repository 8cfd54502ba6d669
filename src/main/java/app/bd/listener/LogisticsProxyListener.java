/*
 * Adapter callbacks tie the scan-code rows to the logistics order activity's row list, which is
 * reached only through its static accessors. Both callbacks that change the list end with
 * notifyDataSetChanged, so the rows redraw.
 */
package app.bd.listener;

import app.order.ScanCodeAdapter;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.sydatra.bd.data.ScanCodeData;

/**
 * Barcode rows of the logistics order: a scanned code is checked against the brand's patterns
 * before it is kept; the first row's right icon adds a sub-code row, the others remove theirs.
 */
public class LogisticsProxyListener implements ScanCodeAdapter.ScanCodeListener {
    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyListener(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeScanned(String code) {

    }

    @Override
    public void onCodeCleared(int position) {
        // Clearing a code only records the position in the activity, and the row list is left as
        // it is.
        LogisticsProxyOrderActivity.setPosition(activity, position);
    }

    @Override
    public void onCodeRemoved(int position) {
        // Position 0 never removes anything; instead it appends a row built by createScanCode with
        // 1. Other positions are removed only when in range, so a stale index such as 3 in a
        // two-row list does nothing.
        if (position == 0) {
            LogisticsProxyOrderActivity.getScanCodes(activity).add(LogisticsProxyOrderActivity.createScanCode(activity, 1));
        } else if (position < LogisticsProxyOrderActivity.getScanCodes(activity).size()) {
            LogisticsProxyOrderActivity.getScanCodes(activity).remove(position);
        }
        LogisticsProxyOrderActivity.getScanCodeAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onCodeChanged(int position, String data) {
        // A change for a row that no longer exists is dropped here, before get() could throw.
        if (position >= LogisticsProxyOrderActivity.getScanCodes(activity).size()) {
            return;
        }
        ScanCodeData target = LogisticsProxyOrderActivity.getScanCodes(activity).get(position);
        // The barcode is stored only if validation passes, but the adapter is refreshed either
        // way, so a rejected entry is redrawn from the unchanged row.
        if (LogisticsProxyOrderActivity.validateScanCode(activity, data, target, true)) {
            target.setBarcode(data);
        }
        LogisticsProxyOrderActivity.getScanCodeAdapter(activity).notifyDataSetChanged();
    }
}
