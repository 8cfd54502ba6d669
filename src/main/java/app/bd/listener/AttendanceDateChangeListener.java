/*
 * Copies a DateView date choice into the attendance board activity through its static setters: the
 * type, the start and the end. Unlike the select listener, it only stores the range and does not
 * ask the activity to reload.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.AttendanceBoardActivity;
import cn.sydatra.bd.view.DateView;

public class AttendanceDateChangeListener implements DateView.DateSelectListener {
    public final AttendanceBoardActivity activity;

    public AttendanceDateChangeListener(AttendanceBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int type, String start, String end) {
        AttendanceBoardActivity.setDateType(activity, type);
        AttendanceBoardActivity.setStartDate(activity, start);
        AttendanceBoardActivity.setEndDate(activity, end);
    }
}
