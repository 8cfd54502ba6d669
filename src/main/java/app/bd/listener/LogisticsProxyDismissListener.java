/*
 * Dialog dismiss listener that copies the activity's checked abnormal value into its
 * exception-type text view.
 */
package app.bd.listener;

import android.content.DialogInterface;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

public class LogisticsProxyDismissListener implements DialogInterface.OnDismissListener
{
    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyDismissListener(LogisticsProxyOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // The view is looked up twice. The null check skips the update when the activity has no
        // exception-type view.
        if (LogisticsProxyOrderActivity.getExceptionTypeView(activity) != null) {
            LogisticsProxyOrderActivity.getExceptionTypeView(activity).setText(LogisticsProxyOrderActivity.getCheckedAbnormalValue(activity));
        }
    }
}
