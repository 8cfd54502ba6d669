/*
 * Confirm click on the filter screen. It gathers the selected rows of the four status adapters
 * into id lists and commits the chosen start and end dates. These go into an Intent with the
 * quick-range flags, which is posted as a BaseEvent named by pageFrom, and the screen closes with
 * a slide-out animation.
 */
package app.bd.listener;

import android.content.Intent;
import android.view.View;

import app.ui.adapter.BaseEvent;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.sydatra.bd.data.OrderStatusData;
import cn.pelrino.spectrum.R;

import java.io.Serializable;

public class SiftDialogConfirmListener implements View.OnClickListener {
    public final SiftDialogActivity activity;

    public SiftDialogConfirmListener(SiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each list is cleared before it is refilled, so a row deselected since the last confirm
        // drops out. addAll is used because getCode gives each status row a collection of codes,
        // not a single one.
        activity.payStateIds.clear();
        for (int i = 0; i < activity.payStatusAdapter.getCount(); i++) {
            if (((OrderStatusData.PayStateListData) activity.payStatusAdapter.getItem(i)).isSelected()) {
                activity.payStateIds.addAll(((OrderStatusData.PayStateListData) activity.payStatusAdapter.getItem(i)).getCode());
            }
        }
        activity.reportStateIds.clear();
        for (int i = 0; i < activity.reportStateAdapter.getCount(); i++) {
            if (((OrderStatusData.ReportStateListData) activity.reportStateAdapter.getItem(i)).isSelected()) {
                activity.reportStateIds.addAll(((OrderStatusData.ReportStateListData) activity.reportStateAdapter.getItem(i)).getCode());
            }
        }
        activity.pushStateIds.clear();
        for (int i = 0; i < activity.pushOrderStateAdapter.getCount(); i++) {
            if (((OrderStatusData.PushStateListData) activity.pushOrderStateAdapter.getItem(i)).isSelected()) {
                activity.pushStateIds.addAll(((OrderStatusData.PushStateListData) activity.pushOrderStateAdapter.getItem(i)).getCode());
            }
        }
        activity.logisticStateIds.clear();
        for (int i = 0; i < activity.deliveryStateAdapter.getCount(); i++) {
            if (((OrderStatusData.LogisticsStateListData) activity.deliveryStateAdapter.getItem(i)).isSelected()) {
                activity.logisticStateIds.addAll(((OrderStatusData.LogisticsStateListData) activity.deliveryStateAdapter.getItem(i)).getCode());
            }
        }
        // The pending dates become startTime and endTime only here, so closing without confirming
        // leaves the committed times unchanged.
        activity.endTime = activity.endDate;
        activity.startTime = activity.startDate;

        Intent intent = new Intent();
        intent.putExtra("endTime", activity.endTime);
        intent.putExtra("startTime", activity.startTime);
        // The lists are cast to Serializable for the extras, so at runtime they must be
        // serializable list types such as ArrayList, or the cast throws.
        intent.putExtra("mLogisticStateList", (Serializable) activity.logisticStateIds);
        intent.putExtra("mPayStateList", (Serializable) activity.payStateIds);
        intent.putExtra("mPushStateList", (Serializable) activity.pushStateIds);
        intent.putExtra("mReportStateList", (Serializable) activity.reportStateIds);
        intent.putExtra("todayClick", activity.todayClicked);  // 传回去时间选中状态
        intent.putExtra("monthClick", activity.monthClicked);
        intent.putExtra("nearlyWeekClick", activity.nearlyWeekClicked);
        intent.putExtra("lastMonthClick", activity.lastMonthClicked);

        // The Intent is not returned through setResult; it travels as the event's mObject.
        // pageFrom 1 to 4 picks the event name. Any other value posts nothing, yet the screen
        // still closes below.
        if (activity.pageFrom == 1) {
            BaseEvent event = new BaseEvent("SHOW_RECEIPT_BACK_FROM_SIFTDIALOG_TWEET_ORDER");
            event.mObject = intent;
            AppUtils.postEvent(event);
        } else if (activity.pageFrom == 2) {
            BaseEvent event = new BaseEvent("SHOW_RECEIPT_BACK_FROM_SIFTDIALOG_REPORT_OUT");
            event.mObject = intent;
            AppUtils.postEvent(event);
        } else if (activity.pageFrom == 3) {
            BaseEvent event = new BaseEvent("SHOW_RECEIPT_BACK_FROM_SIFTDIALOG_TOTAL_ORDER");
            event.mObject = intent;
            AppUtils.postEvent(event);
        } else if (activity.pageFrom == 4) {
            BaseEvent event = new BaseEvent("SHOW_RECEIPT_BACK_FROM_SIFTDIALOG_REFUND_HANDEL");
            event.mObject = intent;
            AppUtils.postEvent(event);
        }

        // Passing 0 gives no animation for the screen underneath, while right_out animates this
        // screen leaving.
        activity.overridePendingTransition(0, R.anim.right_out);
        activity.finish();
    }
}
