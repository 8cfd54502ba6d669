/*
 * Toggles the "my clinic" filter flag on the clinic list between 0 and 1. Each toggle recolours
 * the tab and reloads the list from page 1.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.pelrino.spectrum.R;

public class MyClinicListTabClickListener implements View.OnClickListener {

    public final MyClinicListActivity activity;

    public MyClinicListTabClickListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A flag of 0 becomes 1 and the tab gets color_4672DC; a flag of 1 becomes 0 and the tab
        // gets color_303133. Any other value leaves the flag and tab unchanged and loads nothing.
        if (MyClinicListActivity.getChooseMyClinic(activity) == 0) {
            MyClinicListActivity.getMyClinicTab(activity).setTextColor(activity.context.getResources().getColor(R.color.color_4672DC));
            MyClinicListActivity.setChooseMyClinic(activity, 1);
            // The page is reset because switching the filter changes the result set, so the list
            // starts over from the first page.
            MyClinicListActivity.setPageNo(activity, 1);
            MyClinicListActivity.loadClinics(activity);
        } else if (MyClinicListActivity.getChooseMyClinic(activity) == 1) {
            MyClinicListActivity.getMyClinicTab(activity).setTextColor(activity.context.getResources().getColor(R.color.color_303133));
            MyClinicListActivity.setChooseMyClinic(activity, 0);
            MyClinicListActivity.setPageNo(activity, 1);
            MyClinicListActivity.loadClinics(activity);
        }
    }
}
