/*
 * Toggles the clinic list's batch mode on click. Entering batch mode resets to page 1, sets the
 * page size to getPagedRecordCount, turns the mode on and reloads the clinics. When batch mode is
 * already on, the click calls exitBatchMode instead.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class MyClinicLoadMoreClickListener implements View.OnClickListener {
    public final MyClinicListActivity activity;

    public MyClinicLoadMoreClickListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MyClinicListActivity.isBatchMode(activity)) {
            MyClinicListActivity.setPageNo(activity, 1);
            // Page number and size are set before loadClinics so that the reload uses them.
            MyClinicListActivity.setPageSize(activity, MyClinicListActivity.getPagedRecordCount(activity));
            MyClinicListActivity.setBatchMode(activity, true);
            MyClinicListActivity.loadClinics(activity);
        } else {
            MyClinicListActivity.exitBatchMode(activity);
        }
    }
}
