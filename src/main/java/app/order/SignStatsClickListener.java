/*
 * Forwards a tap on one sign-in statistic to AttendanceKanbanAdapter.openStatistic, using the item
 * captured at construction.
 */
package app.order;

import android.view.View;

import cn.sydatra.bd.data.AttendanceKanbanData;

public class SignStatsClickListener implements View.OnClickListener {
    public final AttendanceKanbanAdapter adapter;
    public final AttendanceKanbanData.SignStatsData item;

    public SignStatsClickListener(AttendanceKanbanAdapter adapter, AttendanceKanbanData.SignStatsData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openStatistic(item);
    }
}
