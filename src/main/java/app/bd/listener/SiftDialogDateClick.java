/*
 * Click handler that toggles the nearly-week option in the sift dialog, driven by the nearly-week
 * flag in the activity. From 0, it highlights the option and sets the range to seven days ago
 * through today. From 1, it restores the plain look and puts the sift_date placeholder in the
 * start date. Either way, the today, month and last-month options are shown unselected and the
 * range text on the pay-time view is rebuilt.
 */
package app.bd.listener;

import android.view.View;
import android.widget.TextView;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.pelrino.spectrum.R;

public class SiftDialogDateClick implements View.OnClickListener {

    public final SiftDialogActivity activity;

    public SiftDialogDateClick(SiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextView textView;
        // Flag 0 means not selected. Each click flips the flag, so two clicks return to the
        // starting state.
        if (SiftDialogActivity.getNearlyWeekClicked(activity) == 0) {
            SiftDialogActivity.getNearlyWeekView(activity).setBackgroundResource(R.drawable.bg_4672dc_10_f9fbff_stroke);
            textView = SiftDialogActivity.getNearlyWeekView(activity);
            LogUtils.setTextColor(activity, R.color.color_4672DC, textView);
            // Start and end hold whatever AppUtils returns for seven days ago and for today.
            SiftDialogActivity.setStartDate(activity, AppUtils.getDaysAgoDate(7));
            SiftDialogActivity.setEndDate(activity, AppUtils.getTodayDate());
            SiftDialogActivity.setNearlyWeekClicked(activity, 1);
        } else {
            SiftDialogActivity.getNearlyWeekView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
            textView = SiftDialogActivity.getNearlyWeekView(activity);
            LogUtils.setTextColor(activity, R.color.color_303133, textView);
            SiftDialogActivity.setEndDate(activity, AppUtils.getTodayDate());
            // Deselecting still sets the end date to today; only the start date becomes the
            // sift_date text.
            SiftDialogActivity.setStartDate(activity, activity.context.getString(R.string.sift_date));
            SiftDialogActivity.setNearlyWeekClicked(activity, 0);
        }

        // The other three range options are reset on every click, so only the week option can look
        // selected after this handler.
        SiftDialogActivity.getTodayView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        SiftDialogActivity.getMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        SiftDialogActivity.getLastMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);

        textView = SiftDialogActivity.getTodayView(activity);
        LogUtils.setTextColor(activity, R.color.color_303133, textView);
        textView = SiftDialogActivity.getMonthView(activity);
        LogUtils.setTextColor(activity, R.color.color_303133, textView);
        textView = SiftDialogActivity.getLastMonthView(activity);
        LogUtils.setTextColor(activity, R.color.color_303133, textView);

        // When selected, built as the date 7 days ago, then the "to" string, then today's date;
        // otherwise the sift_date string.
        SiftDialogActivity.setDateRangeText(activity, SiftDialogActivity.getNearlyWeekClicked(activity) == 1
                ? AppUtils.getDaysAgoDate(7) + activity.getString(R.string.to) + AppUtils.getTodayDate()
                : activity.getString(R.string.sift_date));
        // The text is stored first and then read back into the pay-time view, so both hold the
        // same string.
        SiftDialogActivity.getPayTimeView(activity).setText(SiftDialogActivity.getDateRangeText(activity));
    }
}
