/*
 * Handles a successful sign-list response for the attendance board. It hides the loading indicator
 * first. When logAndCheckCode accepts the response against 40001, it parses the whole payload into
 * kanban data, rebuilds the activity's sign-stats list from the signStats array, then refreshes
 * the record adapter and renders the kanban. Any other response goes to the base SuccessConsumer's
 * handleData.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.AttendanceBoardActivity;
import cn.sydatra.bd.data.AttendanceKanbanData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class AttendanceSignListConsumer extends SuccessConsumer {
    public final AttendanceBoardActivity activity;

    public AttendanceSignListConsumer(AttendanceBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.hideLoading();
        String tag = AttendanceBoardActivity.getTag(activity);
        // The branch depends on the boolean returned for the code string 40001, which is passed
        // along with the activity's tag and a message prefix.
        if (LogUtils.logAndCheckCode(data, LogUtils.message("getUserSignList data="), tag, "40001")) {
            AttendanceBoardActivity.setKanbanData(activity, BaseActivity.gson.fromJson(data.getData(), AttendanceKanbanData.class));
            JsonArray signsList = data.getData().getAsJsonObject().get("signStats").getAsJsonArray();
            // The shared list is cleared before it is refilled, so a response with an empty array
            // leaves no stats rather than stale entries from the previous load.
            AttendanceBoardActivity.getSignStats(activity).clear();
            if (signsList != null && signsList.size() > 0) {
                for (JsonElement element : signsList) {
                    AttendanceKanbanData.SignStatsData item = BaseActivity.gson.fromJson(element, AttendanceKanbanData.SignStatsData.class);
                    AttendanceBoardActivity.getSignStats(activity).add(item);
                }
            }
            // The adapter is notified only after the list has been rebuilt, so it redraws from the
            // complete new contents.
            AttendanceBoardActivity.getRecordAdapter(activity).notifyDataSetChanged();
            AttendanceBoardActivity.renderKanban(activity);
        } else {
            super.handleData(data);
        }
    }
}
