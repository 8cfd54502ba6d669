/*
 * Handles a tap on an assistant row. It toggles the row's position in the activity's
 * selectedAssistantIds list, then redraws the assistant list and refreshes its selection state.
 */
package app.bd.listener;

import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.activity.MyClinicListActivity;

/**
 * Toggles an assistant row position in the pending set that MyClinicListActionHandler reads.
 */
public class ClinicItemClickListener implements BaseListAdapter.OnChildClickListener {
    public final MyClinicListActivity activity;

    public ClinicItemClickListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View view, ViewHolder holder, int position) {
        if(!activity.selectedAssistantIds.contains(position)) {
            activity.selectedAssistantIds.add(position);
        } else {
            // The Object cast selects remove(Object), which deletes the position by value;
            // remove(int) would drop whatever sits at that index instead, e.g. position 5 in a
            // two-item list would throw.
            activity.selectedAssistantIds.remove((Object)position);
        }
        // Both calls come after the toggle, so the adapter and the state update see the changed
        // list.
        MyClinicListActivity.getAssistantAdapter(activity).notifyDataSetChanged();
        MyClinicListActivity.updateAssistantSelectState(activity);
    }
}
