/*
 * Handles the delete confirmation of the logistics list: confirming deletes the order identified
 * by the selected content, and dismissing only closes the adapter's dialog. The dialog is closed
 * in both cases.
 */
package app.bd.listener;

import android.view.View;

import app.order.LogisticsAdapter;

import cn.sydatra.bd.activity.LogisticsCenterActivity;

public class LogisticsSelectListener implements LogisticsAdapter.OnSelectListener {

    public final LogisticsCenterActivity activity;

    public LogisticsSelectListener(LogisticsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectItem(String content, View view) {
        // The confirm dialog closes before the chosen order is deleted.
        LogisticsCenterActivity.getAdapter(activity).dialog.dismiss();
        // content is passed to deleteOrder as the key of the order to remove.
        LogisticsCenterActivity.deleteOrder(activity, content);
    }

    @Override
    public void onDismissClick(View view) {
        LogisticsCenterActivity.getAdapter(activity).dialog.dismiss();
    }
}
