/*
 * Draws one calendar month as a title line over a seven-column grid and turns taps into day
 * callbacks. setMonth must run first: it links the owning CalendarView, works out the weekday
 * offset and the day count, and asks for a new layout. onMeasure sizes the height from the row
 * count. onDraw reads the selected dates and colours from the CalendarView on every pass, so a
 * change there needs only invalidate(). getDayState compares packed yyyymmdd integer keys to
 * classify each day.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Description:单个月份的日历View，标题一行（yyyy年M月）加每周一行的日期格。
 * 选中的起止日期和区间颜色从所属的 CalendarView 读取，点击日期回调 OnDaySelectListener。
 */
public class MonthView extends View {

    public CalendarView calendarView;
    public int year;
    public int month;
    public OnDaySelectListener daySelectListener;

    //当月第一天是星期几（0 = 周日）和当月天数
    public int firstDayOfWeek;
    public int dayCount;

    public float titleHeight;
    public float rowHeight;
    public Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonthView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density, so the grid keeps the same physical size on every
        // screen.
        titleHeight = 40 * density;
        rowHeight = 44 * density;
        titlePaint.setTextSize(15 * density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置要显示的年月（month 从 1 开始）
     */
    public void setMonth(CalendarView calendarView, int year, int month) {
        this.calendarView = calendarView;
        this.daySelectListener = calendarView;
        this.year = year;
        this.month = month;
        Calendar c = Calendar.getInstance();
        // clear() wipes every field, the time of day included, so only the date set next counts;
        // month - 1 because Calendar months start at 0.
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 puts Sunday in column 0.
        firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        dayCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        requestLayout();
        invalidate();
    }

    public int getRowCount() {
        // Ceiling division of the cells in use by 7. A month starting in column 6 with 31 days
        // gives (6 + 31 + 6) / 7 = 6 rows.
        return (firstDayOfWeek + dayCount + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec as given; the height ignores the spec and always fits
        // the rows.
        setMeasuredDimension(width, Math.round(titleHeight + rowHeight * getRowCount()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until setMonth has run there is nothing to draw.
        if (calendarView == null) {
            return;
        }
        float cellWidth = getWidth() / 7.0F;
        String title = year + calendarView.yearLabel + month + calendarView.monthLabel;
        titlePaint.setColor(calendarView.dayTextColor);
        canvas.drawText(title, (getWidth() - titlePaint.measureText(title)) / 2.0F, titleHeight * 0.7F, titlePaint);

        for (int day = 1; day <= dayCount; day++) {
            // index counts cells from the top-left of the grid. With offset 3, day 5 gives index
            // 7, which is column 0 of row 1.
            int index = firstDayOfWeek + day - 1;
            float left = (index % 7) * cellWidth;
            float top = titleHeight + (index / 7) * rowHeight;
            int state = getDayState(day);
            if (state > 0) {
                cellPaint.setColor(state == 2 ? calendarView.todayColor : calendarView.rangeColor);
                canvas.drawRect(left, top, left + cellWidth, top + rowHeight, cellPaint);
            }
            Paint textPaint = calendarView.dayTextPaint;
            // The paint belongs to the CalendarView and is shared, so its colour is restored after
            // each day; otherwise the white of an endpoint would carry over to the days after it.
            int oldColor = textPaint.getColor();
            if (state == 2) {
                textPaint.setColor(0xFFFFFFFF);
            }
            String text = String.valueOf(day);
            canvas.drawText(text, left + (cellWidth - textPaint.measureText(text)) / 2.0F,
                    top + rowHeight / 2.0F - (textPaint.descent() + textPaint.ascent()) / 2.0F, textPaint);
            textPaint.setColor(oldColor);
        }
    }

    /**
     * 0 未选中，1 在选中区间内，2 起始或结束日期
     */
    public int getDayState(int day) {
        CalendarView cv = calendarView;
        // A year of 0 or less means unset and gives key 0, which no real date matches. With only a
        // start set, that single day is marked, and a range needs both ends.
        int start = cv.mStartYear > 0 ? toKey(cv.mStartYear, cv.mStartMonth, cv.mStartDay) : 0;
        int end = cv.mEndYear > 0 ? toKey(cv.mEndYear, cv.mEndMonth, cv.mEndDay) : 0;
        int key = toKey(year, month, day);
        if (key == start || key == end) {
            return 2;
        }
        if (start > 0 && end > 0 && key > start && key < end) {
            return 1;
        }
        return 0;
    }

    public static int toKey(int y, int m, int d) {
        // Packs the date as yyyymmdd digits, so integer order equals date order while month and
        // day stay below 100.
        return y * 10000 + m * 100 + d;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming DOWN is what makes the matching UP reach this view.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > titleHeight) {
            int col = (int) (event.getX() / (getWidth() / 7.0F));
            int row = (int) ((event.getY() - titleHeight) / rowHeight);
            // Inverts the drawing index. With offset 3, a tap in row 0, column 2 gives day 0 and
            // is ignored, but the event is still consumed.
            int day = row * 7 + col - firstDayOfWeek + 1;
            if (day >= 1 && day <= dayCount && daySelectListener != null) {
                performClick();
                daySelectListener.onClickDay(year, month, day);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Runs on every valid day tap before the listener, so click handling and accessibility see
        // the tap as a click.
        return super.performClick();
    }

    /**
     * 日期点击回调
     */
    public interface OnDaySelectListener {
        void onClickDay(int year, int month, int day);
    }
}
