/*
 * Toggles the last-month option in the filter dialog. A lastMonthClicked of 0 selects it: blue
 * stroke and text, last-month text and time from AppUtils, and the flag set to 1. Any other value
 * deselects it: grey style, default time, the sift_date text and the flag back to 0. Either way
 * the three other options are greyed and the calendar text becomes last_month.
 */
package app.bd.listener;

import android.view.View;

import androidx.core.content.ContextCompat;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.pelrino.spectrum.R;

public class SiftLastMonthClickListener implements View.OnClickListener {

    public final SiftDialogActivity activity;

    public SiftLastMonthClickListener(SiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only 0 counts as unselected, so any other flag value takes the deselect branch.
        if (SiftDialogActivity.getLastMonthClicked(activity) == 0) {
            SiftDialogActivity.getLastMonthView(activity).setBackgroundResource(R.drawable.bg_4672dc_10_f9fbff_stroke);
            SiftDialogActivity.getLastMonthView(activity).setTextColor(ContextCompat.getColor(activity, R.color.color_4672DC));
            SiftDialogActivity.setDateRangeText(activity, AppUtils.getLastMonthText());
            // Sets the date range the filter will use, as well as the text shown.
            SiftDialogActivity.setDateTime(activity, AppUtils.getLastMonthTime());
            SiftDialogActivity.setLastMonthClicked(activity, 1);
        } else {
            // Deselecting restores AppUtils.getDefaultTime and the generic sift_date label.
            SiftDialogActivity.getLastMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
            SiftDialogActivity.getLastMonthView(activity).setTextColor(ContextCompat.getColor(activity, R.color.color_303133));
            SiftDialogActivity.setDateTime(activity, AppUtils.getDefaultTime());
            SiftDialogActivity.setDateRangeText(activity, activity.context.getString(R.string.sift_date));
            SiftDialogActivity.setLastMonthClicked(activity, 0);
        }
        //其他选项重置
        SiftDialogActivity.getThreeMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        // Only the look of the other options is reset; their click flags, such as monthClicked,
        // are left as they were.
        SiftDialogActivity.getCalendarView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        SiftDialogActivity.getMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        SiftDialogActivity.getThreeMonthView(activity).setTextColor(ContextCompat.getColor(activity, R.color.color_303133));
        SiftDialogActivity.getCalendarView(activity).setTextColor(ContextCompat.getColor(activity, R.color.color_303133));
        SiftDialogActivity.getMonthView(activity).setTextColor(ContextCompat.getColor(activity, R.color.color_303133));
        // Runs on both branches, so the calendar text reads last_month even after deselecting.
        SiftDialogActivity.setCalendarText(activity, activity.context.getString(R.string.last_month));
        // Copies the activity's month value into the month-or-date view, whichever branch ran.
        SiftDialogActivity.getMonthOrDateView(activity).setText(SiftDialogActivity.getMonth(activity));
    }
}
