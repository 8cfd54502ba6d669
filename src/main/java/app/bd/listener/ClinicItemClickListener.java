package app.bd.listener;

import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.activity.MyClinicListActivity;

/**
 * Toggles a row position in the pending set that ClinicListCallback also reads.
 */
public class ClinicItemClickListener implements BaseListAdapter.OnChildClickListener {
    public final MyClinicListActivity activity;

    public ClinicItemClickListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View view, ViewHolder holder, int position) {
        if(!MyClinicListActivity.getSelectedClinicIds(activity).contains(position)) {
            MyClinicListActivity.getSelectedClinicIds(activity).add(position);
        } else {
            // The Object cast removes the value position, not the element at that index.
            MyClinicListActivity.getSelectedClinicIds(activity).remove((Object)position);
        }
        MyClinicListActivity.getAssistantAdapter(activity).notifyDataSetChanged();
        MyClinicListActivity.updateAssistantSelectState(activity);
    }
}
