/*
 * Puts the config value stored under CLINIC_DIAG_ASSISTANT_SALE_DESCRIPTION into a TextView. A
 * null map or a non-String value only prints a stack trace.
 */
package app.ui.helper;

import android.widget.TextView;

import java.util.Map;

public final class SaleDescriptionCallback implements SaleDescriptionLoader.ResultCallback {
    public final TextView textView;

    public SaleDescriptionCallback(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onResult(Map map) {
        try {
            textView.setText((String) map.get("CLINIC_DIAG_ASSISTANT_SALE_DESCRIPTION"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
