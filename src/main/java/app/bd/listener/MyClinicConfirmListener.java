/*
 * Confirm button of the clinic assignment dialog. It asks the activity to assign the selected
 * clinics and then dismisses the dialog.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class MyClinicConfirmListener implements View.OnClickListener {
    public final MyClinicListActivity activity;

    public MyClinicConfirmListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyClinicListActivity.assignClinics(this.activity);
        MyClinicListActivity.getConfirmDialog(this.activity).dismiss();
    }
}
