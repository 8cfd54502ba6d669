/*
 * Handles a DateView date choice by storing its type, start and end on the attendance board
 * activity, and then reloading the board.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.AttendanceBoardActivity;
import cn.sydatra.bd.view.DateView;

public class AttendanceDateSelectListener implements DateView.DateSelectListener {
    public final AttendanceBoardActivity activity;

    public AttendanceDateSelectListener(AttendanceBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int type, String start, String end) {
        AttendanceBoardActivity.setDateType(activity, type);
        AttendanceBoardActivity.setStartDate(activity, start);
        AttendanceBoardActivity.setEndDate(activity, end);
        // The reload runs after all three setters, so anything it reads from these fields sees the
        // new range rather than the previous one.
        AttendanceBoardActivity.reloadData(activity);
    }
}
