/*
 * Flips the activity's wait-appoint flag between 0 and 1 on each click, switches the
 * wait-distribution tab's text color to match, and reloads clinics from page 1. Any other flag
 * value leaves everything unchanged.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.pelrino.spectrum.R;

public class ClinicSortClickListener implements View.OnClickListener {
    public final MyClinicListActivity activity;

    public ClinicSortClickListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MyClinicListActivity.getChooseWaitAppoint(activity) == 0) {
            MyClinicListActivity.getWaitDistributionTab(activity).setTextColor(activity.context.getResources()
                    .getColor(R.color.color_4672DC));
            MyClinicListActivity.setChooseWaitAppoint(activity, 1);
            // The filter has changed, so paging restarts at 1 before loadClinics runs.
            MyClinicListActivity.setPageNo(activity, 1);
            MyClinicListActivity.loadClinics(activity);
        } else if (MyClinicListActivity.getChooseWaitAppoint(activity) == 1) {
            MyClinicListActivity.getWaitDistributionTab(activity).setTextColor(activity.context.getResources()
                    .getColor(R.color.color_303133));
            MyClinicListActivity.setChooseWaitAppoint(activity, 0);
            MyClinicListActivity.setPageNo(activity, 1);
            MyClinicListActivity.loadClinics(activity);
        }
    }
}
