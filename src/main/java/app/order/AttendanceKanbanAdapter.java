/*
 * Lists per-person sign-in statistics and opens a statistics screen for the tapped person. Each
 * row shows a name and three counts, and a row tap goes through SignStatsClickListener with the
 * row's item. openStatistic builds the Intent from that item plus the public dateType, startDate
 * and endDate fields, so the owner must set these before rows are tapped.
 */
package app.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.activity.CheckInStatisticActivity;
import cn.sydatra.bd.data.AttendanceKanbanData;
import cn.pelrino.spectrum.R;

import java.util.List;

public class AttendanceKanbanAdapter extends BaseRecyclerAdapter {
    public Context context2;
    public int dateType;
    public String startDate = "";
    public String endDate = "";

    public AttendanceKanbanAdapter(Context context, List<AttendanceKanbanData.SignStatsData> datas) {
        super(context, R.layout.activity_attendance_kanban_item, datas);
        this.context2 = context;
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        AttendanceKanbanData.SignStatsData item = (AttendanceKanbanData.SignStatsData)data;

        holder.setText(R.id.tv_bd_name, item.getUserName());
        // The counts are numbers, so each becomes text by being appended to an empty string.
        holder.setText(R.id.tv_check_ins_number, item.getSignCount() + "");
        holder.setText(R.id.tv_check_in_shop,  item.getSignStoreCount() + "");
        holder.setText(R.id.tv_rang_area, item.getSignOutCount() + "");


    }

    @Override
    public void bindView(final ItemViewHolder holder, Object data, int position) {
        final AttendanceKanbanData.SignStatsData item = (AttendanceKanbanData.SignStatsData)data;
        holder.setOnClickListener(R.id.ll_chenk_ins_self_record, new SignStatsClickListener(this, item));
    }

    public final void openStatistic(AttendanceKanbanData.SignStatsData item) {
        Intent intent = new Intent(context2, CheckInStatisticActivity.class);
        intent.putExtra("dateType", dateType);
        intent.putExtra("bdId", item.getAssistantId());
        // For date type 6 only the date part of the range is passed on
        if (dateType == 6) {
            // A range is sent only when both ends are non-empty; otherwise the screen gets just
            // dateType and bdId. substring(0, 10) keeps the first ten characters and throws
            // StringIndexOutOfBoundsException if either string is shorter.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                intent.putExtra("startDate", startDate.substring(0, 10));
                intent.putExtra("endDate", endDate.substring(0, 10));
            }
        } else {
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
            }
        }
        context2.startActivity(intent);
    }
}
