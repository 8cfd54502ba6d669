/*
 * On each child click, toggles a row's position in the activity's selected-clinic collection, then
 * refreshes the area adapter and the area selection state.
 */
package app.bd.listener;

import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class ClinicItemSelectListener implements BaseListAdapter.OnChildClickListener {
    public final MyClinicListActivity activity;

    public ClinicItemSelectListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View view, ViewHolder holder, int groupPosition) {
        if (MyClinicListActivity.getSelectedClinicIds(activity).contains(groupPosition)) {
            // Integer.valueOf forces the remove(Object) overload, so the position is removed as a
            // value and, on a List, is not read as an index.
            MyClinicListActivity.getSelectedClinicIds(activity).remove(Integer.valueOf(groupPosition));
        } else {
            // The contains check above keeps a position from being added twice.
            MyClinicListActivity.getSelectedClinicIds(activity).add(groupPosition);
        }
        MyClinicListActivity.getAreaAdapter(activity).notifyDataSetChanged();
        MyClinicListActivity.updateAreaSelectState(activity);
    }
}
