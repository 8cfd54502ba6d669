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
        // The dialog closes before the order detail for the chosen content is loaded.
        LogisticsCenterActivity.getLoadingDialog(activity).dismiss();
        LogisticsCenterActivity.loadOrderDetail(activity, content);
    }

    @Override
    public void onDismissClick(View view) {
        // Dismissing without a choice only closes the dialog and loads nothing.
        LogisticsCenterActivity.getLoadingDialog(activity).dismiss();
    }
}
