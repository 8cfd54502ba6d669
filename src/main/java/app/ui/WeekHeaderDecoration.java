/*
 * Item decoration that asks the CalendarView to paint its week titles over the list.
 */
package app.ui;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydatra.bd.view.CalendarView;

/**
 * Draws the week-title bar over the top of the calendar list.
 */
public class WeekHeaderDecoration extends RecyclerView.ItemDecoration {
    public final CalendarView calendarView;

    public WeekHeaderDecoration(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // onDrawOver runs after the items are drawn, so the titles stay on top of the scrolling
        // months.
        super.onDrawOver(c, parent, state);
        calendarView.drawWeekTitles(c, parent);
    }
}
