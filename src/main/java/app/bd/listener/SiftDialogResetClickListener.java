/*
 * Reset handler for the sift dialog that returns every filter to its default state. It resets the
 * start and end times and empties the four selected-ID lists. It unhighlights the four quick date
 * buttons and clears their clicked flags, then rebuilds the date-range label. Finally it deselects
 * every item in the four status adapters, notifying each adapter so its list redraws. Only state
 * held by the activity and its adapters changes; no request is sent from here.
 */
package app.bd.listener;

import android.view.View;

import app.order.DeliveryStateAdapter;
import app.order.PayStatusAdapter;
import app.order.PushStatusAdapter;
import app.order.ReportStateAdapter;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.sydatra.bd.data.OrderStatusData;
import cn.pelrino.spectrum.R;

public class SiftDialogResetClickListener implements View.OnClickListener
{
    public final SiftDialogActivity activity;

    public SiftDialogResetClickListener(SiftDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The range becomes the sift_date placeholder text up to today, with today taken from
        // AppUtils.getToday().
        SiftDialogActivity.setEndTime(activity, AppUtils.getToday());
        SiftDialogActivity.setStartTime(activity, activity.context.getString(R.string.sift_date));
        // Emptying these lists drops the chosen logistics, pay, push and report states, matching
        // the adapter deselection further down.
        SiftDialogActivity.getLogisticStateIds(activity).clear();
        SiftDialogActivity.getPayStateIds(activity).clear();
        SiftDialogActivity.getPushStateIds(activity).clear();
        SiftDialogActivity.getReportStateIds(activity).clear();

        // Each quick-range button gets the same neutral background and color_303133 text, and its
        // clicked flag is set to 0, so none stays highlighted.
        SiftDialogActivity.getTodayView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        LogUtils.applyTextColor(activity, R.color.color_303133, SiftDialogActivity.getTodayView(activity));
        SiftDialogActivity.setTodayClicked(activity, 0);

        SiftDialogActivity.getNearlyWeekView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        LogUtils.applyTextColor(activity, R.color.color_303133, SiftDialogActivity.getNearlyWeekView(activity));
        SiftDialogActivity.setNearlyWeekClicked(activity, 0);

        SiftDialogActivity.getMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        LogUtils.applyTextColor(activity, R.color.color_303133, SiftDialogActivity.getMonthView(activity));
        SiftDialogActivity.setMonthClicked(activity, 0);

        SiftDialogActivity.getLastMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        LogUtils.applyTextColor(activity, R.color.color_303133, SiftDialogActivity.getLastMonthView(activity));
        SiftDialogActivity.setLastMonthClicked(activity, 0);

        // The label is sift_date, then the to string, then today, joined with no added spaces. It
        // is stored on the activity first and then read back into the pay-time view.
        SiftDialogActivity.setDateRangeText(activity, activity.getString(R.string.sift_date) + activity.getString(R.string.to) + AppUtils.getToday());
        SiftDialogActivity.getPayTimeView(activity).setText(SiftDialogActivity.getDateRangeText(activity));

        // Each adapter loop skips null entries and casts items to the matching OrderStatusData
        // type, so an adapter holding another type would throw ClassCastException. Resetting the
        // flags alone does not redraw the list, which is why each loop is followed by
        // notifyDataSetChanged.
        PayStatusAdapter payStatusAdapter = SiftDialogActivity.getPayStatusAdapter(activity);
        for (int i = 0; i < payStatusAdapter.items.size(); i++) {
            OrderStatusData.PayStateListData data = (OrderStatusData.PayStateListData) payStatusAdapter.items.get(i);
            if (data != null) {
                data.setSelected(false);
            }
        }
        payStatusAdapter.notifyDataSetChanged();

        PushStatusAdapter pushStatusAdapter = SiftDialogActivity.getPushOrderStateAdapter(activity);
        for (int i = 0; i < pushStatusAdapter.items.size(); i++) {
            OrderStatusData.PushStateListData data = (OrderStatusData.PushStateListData) pushStatusAdapter.items.get(i);
            if (data != null) {
                data.setSelected(false);
            }
        }
        pushStatusAdapter.notifyDataSetChanged();

        DeliveryStateAdapter logisticsStatusAdapter = SiftDialogActivity.getDeliveryStateAdapter(activity);
        for (int i = 0; i < logisticsStatusAdapter.items.size(); i++) {
            OrderStatusData.LogisticsStateListData data = (OrderStatusData.LogisticsStateListData) logisticsStatusAdapter.items.get(i);
            if (data != null) {
                data.setSelected(false);
            }
        }
        logisticsStatusAdapter.notifyDataSetChanged();

        ReportStateAdapter reportStateAdapter = SiftDialogActivity.getReportStateAdapter(activity);
        for (int i = 0; i < reportStateAdapter.items.size(); i++) {
            OrderStatusData.ReportStateListData data = (OrderStatusData.ReportStateListData) reportStateAdapter.items.get(i);
            if (data != null) {
                data.setSelected(false);
            }
        }
        reportStateAdapter.notifyDataSetChanged();

    }
};
