/*
 * Gives the calendar's list one MonthView per position and maps each position to a year and month
 * counted from January 2018. The item count comes from calendarView.monthCount.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydatra.bd.view.CalendarView;
import cn.sydatra.bd.view.MonthView;

/**
 * One MonthView per month, from January 2018 (position 0) to the current month (the last one).
 */
public class MonthAdapter extends RecyclerView.Adapter<CalendarView.MonthViewHolder> {
    public final CalendarView calendarView;

    public MonthAdapter(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @NonNull
    @Override
    public CalendarView.MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // MonthViewHolder is an inner class of CalendarView, so it must be created through that
        // instance.
        return calendarView.new MonthViewHolder(new MonthView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarView.MonthViewHolder holder, int position) {
        // Twelve positions per year, e.g. position 13 gives 2018 + 1 = 2019 and month 13 % 12 + 1
        // = 2, February 2019.
        int year = 2018 + position / 12;
        int month = position % 12 + 1;
        holder.dateCell.year = year;
        holder.dateCell.month = month;
        if (holder.monthView != null) {
            holder.monthView.setMonth(calendarView, year, month);
        }
    }

    @Override
    public int getItemCount() {
        return calendarView.monthCount;
    }
}
