/*
 * Handles the code-mode response for a logistics proxy order. A non-null integer payload becomes
 * the activity's code mode, the scan-code rows are rebuilt for that mode, and the adapter receives
 * the mode and is refreshed. A response that fails the check or carries JSON null leaves the
 * current mode and rows unchanged.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class LogisticsProxyOrderSuccessConsumer extends SuccessConsumer {
    public final LogisticsProxyOrderActivity activity;
    public LogisticsProxyOrderSuccessConsumer(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        this.activity.dismissLoading();

        // The JSON null guard has to run first, because getAsInt throws when the payload is not a
        // numeric primitive.
        if (data.isPerfectRight() && !data.getData().isJsonNull()) {
            int codeMode = data.getData().getAsInt();
            LogisticsProxyOrderActivity.setCodeMode(this.activity, codeMode);
            // Rebuild the scan list: mode 1 gets a main-code row (type 0) and a sub-code row
            // (type 1), any other mode only the sub-code row.
            LogisticsProxyOrderActivity.getScanCodes(this.activity).clear();
            if (LogisticsProxyOrderActivity.getCodeMode(this.activity) == 1) {
                LogisticsProxyOrderActivity.getScanCodes(this.activity).add(
                        LogisticsProxyOrderActivity.createScanCode(this.activity, 0));
            }
            LogisticsProxyOrderActivity.getScanCodes(this.activity).add(
                    LogisticsProxyOrderActivity.createScanCode(this.activity, 1));
            // The adapter gets the mode before notifyDataSetChanged, so rebinding uses the new
            // mode together with the rebuilt rows.
            LogisticsProxyOrderActivity.getScanCodeAdapter(this.activity).setCodeMode(LogisticsProxyOrderActivity.getCodeMode(this.activity));
            LogisticsProxyOrderActivity.getScanCodeAdapter(this.activity).notifyDataSetChanged();
        }
        // Base result handling runs whether or not a mode was applied.
        super.handleResult(data);
    }
}
