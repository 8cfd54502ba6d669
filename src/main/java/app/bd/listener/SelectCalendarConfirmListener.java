/*
 * Confirms a date range chosen in the calendar view and returns it to the caller. On a user tap it
 * reads the start and end strings from the view and checks that both are present, that the end is
 * not before the start and that it is not after now. It then swaps dashes for dots and sends the
 * dates back with result code 7009 before finishing.
 */
package app.bd.listener;

import android.content.Intent;
import android.text.TextUtils;

import app.util.ToastUtils;
import app.util.log.Logger;

import cn.sydatra.bd.activity.SelectCalendarActivity;
import cn.sydatra.bd.view.CalendarView;
import cn.pelrino.spectrum.R;

/**
 * 确认按钮点击事件
 */
public class SelectCalendarConfirmListener implements CalendarView.OnClickDayListener {
    public final SelectCalendarActivity activity;

    public SelectCalendarConfirmListener(SelectCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickDay(int startTime, int endTime, int dateType, boolean fromUser) {
        Logger.info("SelectCalendarActivity",
                "mConfirm mStartTime=" + startTime + ", mEndTime=" + fromUser);
        // Only a completed range (the end day picked) confirms; a tap that only sets the start is
        // ignored.
        if (!fromUser) {
            return;
        }
        // Dates are taken from the calendar view. The startTime and endTime arguments are only
        // logged.
        SelectCalendarActivity.setStartDate(activity, SelectCalendarActivity.getCalendarView(activity).getStartTime());
        SelectCalendarActivity.setEndDate(activity, SelectCalendarActivity.getCalendarView(activity).getEndTime());
        Logger.info("SelectCalendarActivity",
                "mConfirm mStartTime=" + SelectCalendarActivity.getStartDate(activity) +
                        ", mEndTime=" + SelectCalendarActivity.getEndDate(activity));
        // Each failed check shows its own toast and returns, leaving the picker open for another
        // choice.
        if (TextUtils.isEmpty(SelectCalendarActivity.getStartDate(activity))) {
            ToastUtils.showToast(activity, activity.getString(R.string.start_time_is_not_null));
            return;
        }
        if (TextUtils.isEmpty(SelectCalendarActivity.getEndDate(activity))) {
            ToastUtils.showToast(activity, activity.getString(R.string.end_time_is_not_null));
            return;
        }
        // Both strings are parsed with the "yyyy-MM-dd" pattern into milliseconds for the
        // comparisons below.
        long st = AppUtils.dateToMillis(SelectCalendarActivity.getStartDate(activity),
                "yyyy-MM-dd");
        long et = AppUtils.dateToMillis(SelectCalendarActivity.getEndDate(activity),
                "yyyy-MM-dd");
        long today = System.currentTimeMillis();
        // Equal start and end pass this check, so a one-day range is allowed.
        if (et < st) {
            ToastUtils.showToast(activity, activity.getString(R.string.duration_is_not_right));
            return;
        }
        // The end is compared with the current moment, not with a day boundary, so the parsed end
        // time must not lie in the future.
        if (et > today) {
            ToastUtils.showToast(activity, activity.getString(R.string.duration_is_not_today));
            return;
        }
        // The returned strings use dots, so "yyyy-MM-dd" input comes back as "yyyy.MM.dd".
        // replaceAll swaps every dash.
        if (SelectCalendarActivity.getStartDate(activity).contains("-")) {
            SelectCalendarActivity.setStartDate(activity, SelectCalendarActivity.getStartDate(activity).replaceAll("-", "."));
        }
        if (SelectCalendarActivity.getEndDate(activity).contains("-")) {
            SelectCalendarActivity.setEndDate(activity, SelectCalendarActivity.getEndDate(activity).replaceAll("-", "."));
        }
        Logger.info("SelectCalendarActivity", "mConfirm: mStartTime = " + SelectCalendarActivity.getStartDate(activity) +
                ", end_time=" + SelectCalendarActivity.getEndDate(activity));
        Intent intent = new Intent();
        intent.putExtra("start_time", SelectCalendarActivity.getStartDate(activity));
        intent.putExtra("end_time", SelectCalendarActivity.getEndDate(activity));
        // date_type is always 6 here, whatever dateType the callback received.
        intent.putExtra("date_type", 6);
        activity.setResult(7009, intent);
        activity.finish();
    }
}
