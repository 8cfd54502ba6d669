/*
 * Click on the today shortcut of the filter screen toggles it. Turning it on sets both dates to
 * today and highlights the tab. Turning it off restores the plain style, keeps today as the end
 * date and puts the sift_date string into startDate. Either way, the other three shortcuts are set
 * to plain and the date text shows today.
 */
package app.bd.listener;

import android.view.View;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.pelrino.spectrum.R;

public class SiftDialogTabClickListener implements View.OnClickListener {
    public final SiftDialogActivity activity;

    public SiftDialogTabClickListener(SiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 0 counts as on, so such a click turns the shortcut off and stores
        // 0.
        if (activity.todayClicked == 0) {
            activity.todayView.setBackgroundResource(R.drawable.bg_4672dc_10_f9fbff_stroke);
            LogUtils.setTextColor(activity, R.color.color_4672DC, activity.todayView);
            activity.startDate = AppUtils.getTodayDate();
            activity.endDate = AppUtils.getTodayDate();
            activity.todayClicked = 1;
        } else {
            activity.todayView.setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
            LogUtils.setTextColor(activity, R.color.color_303133, activity.todayView);
            activity.endDate = AppUtils.getTodayDate();
            activity.startDate = activity.context.getString(R.string.sift_date);
            activity.todayClicked = 0;
        }
        // The other shortcut views are reset every time, so at most one quick range appears
        // highlighted after this click.
        activity.nearlyWeekView.setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        activity.monthView.setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        activity.lastMonthView.setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        LogUtils.setTextColor(activity, R.color.color_303133, activity.nearlyWeekView);
        LogUtils.setTextColor(activity, R.color.color_303133, activity.monthView);
        LogUtils.setTextColor(activity, R.color.color_303133, activity.lastMonthView);
        activity.dateRangeText = AppUtils.getTodayDate();
        activity.payTimeView.setText(activity.dateRangeText);
    }
}
