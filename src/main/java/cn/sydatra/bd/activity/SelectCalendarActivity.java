/*
 * Dialog-style activity that holds a calendar and a toolbar. initViews finds both views, and
 * setListeners attaches three listener objects that each receive this activity. The static getters
 * and setters expose the calendar view and the startDate and endDate fields to code that only
 * holds the activity reference. finish and onStart both apply the same slide animation pair.
 */
package cn.sydatra.bd.activity;

import app.bd.listener.SelectCalendarClickListener;
import app.bd.listener.SelectCalendarCloseListener;
import app.bd.listener.SelectCalendarConfirmListener;

import cn.sydatra.bd.base.BaseDialogActivity;
import cn.sydatra.bd.view.CalendarView;
import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.spectrum.R;

public class SelectCalendarActivity extends BaseDialogActivity {

    public CalendarView calendarView;

    public CommonToolBar toolBar;

    /**
     * Both dates start as empty strings until set through setStartDate or setEndDate.
     */
    public String startDate = "";
    public String endDate = "";

    public static String getStartDate(SelectCalendarActivity activity) {
        return activity.startDate;
    }

    public static CalendarView getCalendarView(SelectCalendarActivity activity) {
        return activity.calendarView;
    }

    public static String getEndDate(SelectCalendarActivity activity) {
        return activity.endDate;
    }

    /**
     * Each setter returns the value it assigned, so a caller can store it and use it in one
     * expression.
     */
    public static String setStartDate(SelectCalendarActivity activity, String startDate) {
        activity.startDate = startDate;
        return startDate;
    }

    public static String setEndDate(SelectCalendarActivity activity, String endDate) {
        activity.endDate = endDate;
        return endDate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_calendar;
    }

    @Override
    public void afterViews() {

    }

    @Override
    public void setListeners() {
        // Needs calendarView and toolBar, which are assigned in initViews.
        calendarView.setOnClickDayListener(new SelectCalendarConfirmListener(this));
        toolBar.setOnLeftClickListener(new SelectCalendarCloseListener(this));
        toolBar.setRightClickListener(new SelectCalendarClickListener(this));

    }

    @Override
    public void initViews() {
        calendarView = findViewById(R.id.calender);
        toolBar = findViewById(R.id.toolbar);
        // Only the right-hand toolbar title gets this colour.
        toolBar.setRightTitleTextColor(R.color.color_4672DC);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish(), this applies the slide pair to the closing
        // transition.
        overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_slide_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, including when the activity returns to the foreground, not only
        // on first launch.
        overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_slide_out);
    }
}
