/*
 * Clears the date range in SelectCalendarActivity. It removes the calendar view's selection and
 * resets both the start date and the end date to the empty string.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SelectCalendarActivity;

public class SelectCalendarClickListener implements View.OnClickListener{
    public final SelectCalendarActivity activity;

    public SelectCalendarClickListener(SelectCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectCalendarActivity.getCalendarView(activity).clearSelection();
        SelectCalendarActivity.setStartDate(activity, "");
        SelectCalendarActivity.setEndDate(activity, "");
    }
}
