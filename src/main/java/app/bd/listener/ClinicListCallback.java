/*
 * Reacts to events from the area picker of MyClinicListActivity, using the list from
 * getSelectedClinicIds as a scratch record of area positions. Event 2 moves the position of each
 * ticked area into that list and unticks the area. Event 1003 flips the flag at every recorded
 * position and clears the list. Event 1 turns the flags at the recorded positions into additions
 * to or removals from the area-code filter, then reloads from page 1. Any other event code does
 * nothing.
 */
package app.bd.listener;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class ClinicListCallback implements ObjectCallback{
    public final MyClinicListActivity activity;

    public ClinicListCallback(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int event, Object obj) {
        switch (event) {
            case 1:
                // Only recorded positions are examined; a ticked area whose position is not in the
                // list leaves the area codes unchanged.
                for (Integer index : MyClinicListActivity.getSelectedClinicIds(activity)) {
                    if(MyClinicListActivity.getAreaList(activity).get(index).isSelected()) {
                        MyClinicListActivity.getAreaCodes(activity).add(MyClinicListActivity.getAreaList(activity).get(index).getAreaCode());
                    } else {
                        // The Object cast selects remove(Object), so the area code is removed by
                        // value, not by index.
                        MyClinicListActivity.getAreaCodes(activity).remove((Object)MyClinicListActivity.getAreaList(activity).get(index).getAreaCode());
                    }
                }
                // The page resets to 1 before the load, and the record is cleared only after
                // loadClinics has been called.
                MyClinicListActivity.setPageNo(activity, 1);
                MyClinicListActivity.loadClinics(activity);
                MyClinicListActivity.getSelectedClinicIds(activity).clear();
                MyClinicListActivity.getAreaSelectView(activity).setClicked(false);
                break;
            case 2:
                for (int i = 0; i < MyClinicListActivity.getAreaList(activity).size(); i++) {
                    if(MyClinicListActivity.getAreaList(activity).get(i).isSelected()) {
                        // A position already present is taken out instead, so an area ticked again
                        // after being recorded toggles its position back out.
                        if(!MyClinicListActivity.getSelectedClinicIds(activity).contains(i)) {
                            MyClinicListActivity.getSelectedClinicIds(activity).add(i);
                        } else {
                            MyClinicListActivity.getSelectedClinicIds(activity).remove((Object)i);
                        }
                        MyClinicListActivity.getAreaList(activity).get(i).setSelected(false);
                    }
                }
                MyClinicListActivity.getAreaAdapter(activity).notifyDataSetChanged();
                MyClinicListActivity.getAreaSelectView(activity).setIsSelected(-1);
                break;
            case 1003:
                for (Integer index : MyClinicListActivity.getSelectedClinicIds(activity)) {
                    // The flag is inverted, not set; e.g. position 3, recorded by event 2 with its
                    // flag cleared, becomes ticked again here.
                    MyClinicListActivity.getAreaList(activity).get(index).setSelected(!MyClinicListActivity.getAreaList(activity).get(index).isSelected());
                }
                MyClinicListActivity.getAreaAdapter(activity).notifyDataSetChanged();
                MyClinicListActivity.updateAreaSelectState(activity);
                MyClinicListActivity.getSelectedClinicIds(activity).clear();
                MyClinicListActivity.getAreaSelectView(activity).setClicked(false);
                break;
        }
    }
}
