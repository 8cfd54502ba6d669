/*
 * A dialog-styled screen for picking a date range on a CalendarView, which holds the chosen start
 * and end as strings that begin empty. Day clicks and the toolbar's left and right buttons go to
 * listener objects constructed with this activity. The static accessors let code holding the
 * activity reference read and set both values and reach the calendar view.
 */
package cn.pelrino.spectrum.activity;

import core.app.ui.listener.CalendarDayClickAdapter;
import core.app.ui.listener.ToolBarLeftClickListener;
import core.app.ui.listener.ToolBarRightClickListener;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseDialogActivity;
import cn.pelrino.spectrum.view.CalendarView;
import cn.pelrino.spectrum.view.CommonToolBar;

public class SelectCalendarActivity extends BaseDialogActivity {
    public CommonToolBar toolBar;
    public CalendarView calendarView;
    /**
     * Both values stay empty strings, not null, until they are set through setSelectedStart or
     * setSelectedEnd.
     */
    public String selectedStart = "";
    public String selectedEnd = "";

    public static String getSelectedStart(SelectCalendarActivity activity) {
        return activity.selectedStart;
    }

    public static CalendarView getCalendarView(SelectCalendarActivity activity) {
        return activity.calendarView;
    }

    public static String getSelectedEnd(SelectCalendarActivity activity) {
        return activity.selectedEnd;
    }

    public static String setSelectedStart(SelectCalendarActivity activity, String selectedStart) {
        activity.selectedStart = selectedStart;
        return selectedStart;
    }

    public static String setSelectedEnd(SelectCalendarActivity activity, String selectedEnd) {
        activity.selectedEnd = selectedEnd;
        return selectedEnd;
    }

    @Override
    public void initIntent() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_select;
    }

    @Override
    public void initView() {
        this.calendarView = (CalendarView) findViewById(R.id.view_calendar_select);
        this.toolBar = (CommonToolBar) findViewById(R.id.commonToolBar);
        this.toolBar.setRightTitleTextColor(R.color.selector_calendar_right);
    }

    @Override
    public void initListener() {
        this.calendarView.setOnClickDayListener(new CalendarDayClickAdapter(this));
        this.toolBar.setOnLeftClickListener(new ToolBarLeftClickListener(this));
        this.toolBar.setRightClickListener(new ToolBarRightClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // The same pair of bottom animations is applied when the screen closes here and when it
        // starts in onStart, overriding the default transition after the platform call.
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }
}
