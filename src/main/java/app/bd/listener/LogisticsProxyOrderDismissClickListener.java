/*
 * Click handler for the GPS dialog on the logistics proxy order screen. It closes the dialog and
 * then starts location, without checking again whether GPS is on.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

public class LogisticsProxyOrderDismissClickListener implements View.OnClickListener {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyOrderDismissClickListener(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        LogisticsProxyOrderActivity.getGpsDialog(activity).dismiss();
        LogisticsProxyOrderActivity.startLocation(activity);
    }
}
