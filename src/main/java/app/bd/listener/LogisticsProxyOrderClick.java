/*
 * Click handler on the logistics proxy order screen that either fetches the abnormal-type list or
 * shows the picker dialog.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

public class LogisticsProxyOrderClick implements View.OnClickListener {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyOrderClick(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only a non-null, empty list triggers a fetch. A null list and any list with items both
        // go straight to the dialog.
        if (LogisticsProxyOrderActivity.getAbnormalTypes(activity) != null && LogisticsProxyOrderActivity.getAbnormalTypes(activity).size() == 0) {
            LogisticsProxyOrderActivity.requestAbnormalTypes(activity);
        } else {
            LogisticsProxyOrderActivity.showAbnormalTypeDialog(activity);
        }
    }
}
