/*
 * Shows a scrolling list of month calendars counted from month 1 of 2018 up to the current month,
 * with a row of seven weekday titles drawn above the list. The list is a RecyclerView with
 * MonthAdapter; WeekHeaderDecoration is given this view and can draw the header with
 * drawWeekTitles. getPaddingTop is enlarged by the header height so that the items sit below that
 * band. Paints, colours and sizes read from XML attributes are kept in public fields for the
 * adapter and decoration to read. MonthView reports day taps to onClickDay, which updates the
 * start and end dates held in six int fields (0 meaning unset), tells the OnClickDayListener and
 * redraws every month. getStartTime and getEndTime turn that selection into text.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.MonthAdapter;
import app.ui.WeekHeaderDecoration;
import app.util.log.Logger;
import app.support.LogUtils;

import cn.sydatra.bd.data.DateCell;
import cn.sydatra.bd.data.DateSet;
import cn.pelrino.spectrum.R;

/**
 * Description:整套月份日历View
 * 首个月份是 2018年1月
 */
public class CalendarView extends RecyclerView implements MonthView.OnDaySelectListener {

    //选择的起始时间 0-无,>0则有
    public int mStartYear = 0;
    public int mStartMonth = 0;
    public int mStartDay = 0;
    //选择的结束时间 0-无,>0则有
    public int mEndYear = 0;
    public int mEndMonth = 0;
    public int mEndDay = 0;

    //总绘制月份
    public int monthCount = 1;

    public CharSequence[] weekTitles;
    public Paint headerBgPaint;
    public float headerHeight;
    public float headerTextSize;
    public Paint headerTextPaint;

    public Paint rowBgPaint;//每个Day背景Paint

    public Paint dayTextPaint;
    public float dividerHeight;
    public float bottomLineWidth;

    public int selectedColor; //自定义的用户select颜色
    public int dayTextColor; //自定义的日期数字颜色
    public float dayTextSize;//自定义的日期数字字号
    public float dayHintTextSize;//自定义的日期提示文字字号
    public DateSet dateSet;

    public int pendingRangeFlag;

    public int todayColor; //自定义的今日颜色

    /**
     * Field initializers run after the RecyclerView super constructor, so getContext() already
     * returns the constructor's context here.
     */
    public LinearLayoutManager manager = new LinearLayoutManager(getContext());



    public String monthLabel;
    public String yearLabel;
    public int rangeColor;
    public OnClickDayListener dayClickListener;

    /**
     * The adapter and decoration receive this view before the constructor body has set any paint
     * or size field.
     */
    public Adapter adapter = new MonthAdapter(this);


    public ItemDecoration weekHeader = new WeekHeaderDecoration(this);

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The list is wired up and scrolled before the attributes are read, so the paint, size and
     * label fields are still null or 0 while those calls run.
     */
    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(manager);
        setAdapter(adapter);
        calcDateRange();
        // Positions run from 0 to monthCount − 1, so this opens the list on the last position, the
        // current month.
        scrollToPosition(monthCount - 1);
        addItemDecoration(weekHeader);

        yearLabel = getResources().getString(R.string.calendar_year);
        monthLabel = getResources().getString(R.string.calendar_month);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        configuration.getScaledTouchSlop();
        dateSet = new DateSet();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        weekTitles = a.getTextArray(R.styleable.CalendarView_cvWeekTitles);
        // Falls back to the string array unless exactly seven titles were given, because
        // drawWeekTitles reads indexes 0 to 6.
        if (weekTitles == null || weekTitles.length != 7) {
            weekTitles = getResources().getStringArray(R.array.calendarView_title);
        }
        headerBgPaint = new Paint();
        headerBgPaint.setColor(a.getColor(R.styleable.CalendarView_cvHeaderBackground, Color.WHITE));
        headerBgPaint.setStyle(Paint.Style.FILL);
        headerBgPaint.setAntiAlias(true);
        headerHeight = a.getDimension(R.styleable.CalendarView_cvHeaderHeight, getResources().getDimension(R.dimen.header_height));
        headerTextSize = a.getDimension(R.styleable.CalendarView_cvHeaderTextSize, getResources().getDimension(R.dimen.header_text_size));
        headerTextPaint = new Paint();
        headerTextPaint.setColor(a.getColor(R.styleable.CalendarView_cvHeaderTextColor, Color.BLACK));
        headerTextPaint.setAntiAlias(true);
        headerTextPaint.setTextSize(headerTextSize);

        rowBgPaint = new Paint();
        rowBgPaint.setColor(a.getColor(R.styleable.CalendarView_cvRowBackground, Color.WHITE));
        rowBgPaint.setAntiAlias(true);
        rowBgPaint.setStyle(Paint.Style.FILL);

        dayTextPaint = new Paint();
        dayTextPaint.setColor(a.getColor(R.styleable.CalendarView_cvDateTextColor, Color.BLACK));
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setTextSize(a.getDimension(R.styleable.CalendarView_cvDateTextSize, getResources().getDimension(R.dimen.date_divider_textSize)));

        dividerHeight = a.getDimension(R.styleable.CalendarView_cvDividerHeight, getResources().getDimension(R.dimen.date_devider_height));
        a.getDimension(R.styleable.CalendarView_cvDividerPaddingLeft, getResources().getDimension(R.dimen.date_devider_paddingleft));

        bottomLineWidth = a.getDimension(R.styleable.CalendarView_cvBottomLineWidth, getResources().getDimension(R.dimen.bottomLineWidth));
        selectedColor = a.getColor(R.styleable.CalendarView_cvSelectedColor, Color.BLUE);
        dayTextColor = a.getColor(R.styleable.CalendarView_cvDayTextColor, Color.BLACK);
        dayTextSize = a.getDimension(R.styleable.CalendarView_cvDayTextSize, getResources().getDimension(R.dimen.day_text_size));
        dayHintTextSize = a.getDimension(R.styleable.CalendarView_cvDayHintTextSize, getResources().getDimension(R.dimen.day_text_size));

        pendingRangeFlag = -1;
        todayColor = a.getColor(R.styleable.CalendarView_cvRangeColor, getResources().getColor(R.color.color_4672DC));//时间选中时日期背景
        rangeColor = a.getColor(R.styleable.CalendarView_cvRangeColor, getResources().getColor(R.color.color_EAF1FC));

        a.recycle();

    }

    /**
     * Counts months inclusively from month 1 of 2018. Example: curYear 2020 and curMonth 3 give
     * (2020 − 2018) × 12 + 3 = 27 months, positions 0 to 26.
     */
    public void calcDateRange() {

        int curYear = Integer.parseInt(DateFormat.format("yyyy", System.currentTimeMillis()).toString());
        int curMonth = Integer.parseInt(DateFormat.format("MM", System.currentTimeMillis()).toString());

        if (curYear >= 2018) {
            monthCount = (curYear - 2018) * 12 + curMonth;
        }

        Logger.d("CalendarView", LogUtils.concat("calcDateRange curYear=", curYear,
                ", curMonth=", curMonth, ", mAllMonthCount=").append(monthCount).toString());
    }

    /**
     * Draws the header band from getPaddingTop() − headerHeight to getPaddingTop(), which, given
     * the override below, is directly under the real top padding. Example: padding 10 and header
     * 40 give a band from y 10 to 50.
     */
    public final void drawWeekTitles(Canvas canvas, RecyclerView parent) {

        //绘制周标题栏背景
        float y1 = parent.getPaddingTop() - headerHeight;
        canvas.drawRect(parent.getPaddingLeft(), y1,
                parent.getPaddingLeft() + parent.getWidth() - parent.getPaddingRight(), parent.getPaddingTop(), headerBgPaint);

        // Each of the seven titles is centred horizontally in one seventh of the measured width.
        float cellWidth = parent.getMeasuredWidth() / 7.0F;
        for (int k = 0; k < 7; ++k) {
            String title = weekTitles[k].toString();
            float x = parent.getPaddingLeft() + k * cellWidth + cellWidth / 2.0F - headerTextPaint.measureText(weekTitles[k].toString()) / 2.0F;
            // The baseline sits three quarters of the way down the band, lifted by the font's
            // bottom metric; with a 40 px band starting at 10 the baseline is 40 − bottom.
            float y = parent.getPaddingTop() - headerHeight + headerHeight / 2.0F + headerHeight / 4.0F - headerTextPaint.getFontMetrics().bottom;

            canvas.drawText(title, x, y, headerTextPaint);
        }
    }

    @Override
    public int getPaddingTop() {
        // Rounded because padding is an int; the list lays out its items from this value, which
        // leaves room for the weekday header.
        return super.getPaddingTop() + Math.round(headerHeight);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

    }

    /**
     * Zero in every field means no selection; notifyDataSetChanged makes every bound month redraw
     * without highlighting.
     */
    public void clearSelection() {
        mStartYear = 0;
        mStartMonth = 0;
        mStartDay = 0;
        mEndYear = 0;
        mEndMonth = 0;
        mEndDay = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击事件监听器
     */
    public interface OnClickDayListener {
        /**
         * When rangeComplete is true the date given is the range end, otherwise it is the start
         * that was just chosen.
         */
        void onClickDay(int year, int month, int day, boolean rangeComplete);
    }

    public void setOnClickDayListener(OnClickDayListener listener) {
        dayClickListener = listener;
    }

    // 每个月对应item的viewholder
    public class MonthViewHolder extends RecyclerView.ViewHolder {

        /**
         * Stays null when the item view is not a MonthView.
         */
        public MonthView monthView;

        public DateCell dateCell = new DateCell();

        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView instanceof MonthView) {
                monthView = (MonthView) itemView;
            }
        }
    }

    /**
     * Returns the sign of date B relative to date A: 1 if B is later, −1 if earlier, 0 if equal.
     * Year decides first, then month, then day, e.g. A 2020/5/30 against B 2020/6/1 returns 1
     * because month 6 > 5.
     */
    public int compareDates(int yearA, int monthA, int dayA, int yearB, int monthB, int dayB) {
        // yearA monthA dayA,start
        // yearB monthB dayB,clicked date

        if (yearB < yearA) {
            return -1;
        }
        if (yearB > yearA) {
            return 1;
        }

        if (monthB < monthA) {
            return -1;
        }
        if (monthB > monthA) {
            return 1;
        }
        if (dayB < dayA) {
            return -1;
        }
        if (dayB > dayA) {
            return 1;
        }

        return 0;
    }

    /**
     * Updates the selection from a tap. With no start, or with a range already complete, the tap
     * becomes a new start and the end is cleared. With a start only, a later tap becomes the end
     * and an earlier tap replaces the start. A tap on the start day itself ends a one-day range.
     */
    @Override
    public void onClickDay(int y, int m, int d) {
        Logger.d("CalendarView", LogUtils.concat("clickDay year/monty/day:", y, "/", m, "/").append(d).toString());
        if (mStartYear <= 0 || mStartMonth <= 0 || mStartDay <= 0) {
            mStartYear = y;
            mStartMonth = m;
            mStartDay = d;
            mEndYear = 0;
            mEndMonth = 0;
            mEndDay = 0;

        } else {
            if (mEndYear > 0 && mEndMonth > 0 && mEndDay > 0) {
                mStartYear = y;
                mStartMonth = m;
                mStartDay = d;
                mEndYear = 0;
                mEndMonth = 0;
                mEndDay = 0;
            } else if (compareDates(mStartYear, mStartMonth, mStartDay, y, m, d) > 0) {
                mEndYear = y;
                mEndMonth = m;
                mEndDay = d;
            } else if (compareDates(mStartYear, mStartMonth, mStartDay, y, m, d) < 0) {
                mStartYear = y;
                mStartMonth = m;
                mStartDay = d;
                mEndYear = 0;
                mEndMonth = 0;
                mEndDay = 0;
            } else {//第二次选择的日期和第一次一样
                // Start and end become equal, so mEndDay > 0 below reports a complete one-day
                // range.
                Logger.d("CalendarView", "clickDay---------------------");
                mEndYear = y;
                mEndMonth = m;
                mEndDay = d;
            }
        }

        if (dayClickListener != null) {
            // mEndDay alone decides which date goes to the listener, since the end fields are
            // either all set or all 0.
            if (mEndDay <= 0) {
                dayClickListener.onClickDay(mStartYear, mStartMonth, mStartDay, false);
            } else {
                dayClickListener.onClickDay(mEndYear, mEndMonth, mEndDay, true);
            }

        }
        Logger.d("CalendarView", LogUtils.concat("clickDay mStartYear/mStartMonth/mStartDay:")
                .append(mStartYear).append("/").append(mStartMonth).append("/").append(mStartDay).toString());
        Logger.d("CalendarView", "clickDay mEndYear/mEndMonth/mEndDay:" + mEndYear + "/" + mEndMonth + "/" + mEndDay);
        // The whole list is rebound because a selection change can affect the highlighting in any
        // month.
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds year-month-day padded to 4, 2 and 2 digits, e.g. 2020, 3, 7 gives "2020-03-07". It
     * returns "" while any part is 0.
     */
    public String getStartTime() {

        if (mStartYear > 0 && mStartMonth > 0 && mStartDay > 0) {
            return String.format("%04d", mStartYear) + "-" + String.format("%02d", mStartMonth) + "-" + String.format("%02d", mStartDay);
        } else {
            return "";
        }
    }

    /**
     * Same format as getStartTime; "" until the second tap of a range has been made.
     */
    public String getEndTime() {

        if (mEndYear > 0 && mEndMonth > 0 && mEndDay > 0) {
            return String.format("%04d", mEndYear) + "-" + String.format("%02d", mEndMonth) + "-" + String.format("%02d", mEndDay);
        } else {
            return "";
        }
    }

}
