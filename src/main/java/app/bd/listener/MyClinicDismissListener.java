/*
 * Cancel button of the clinic assignment dialog. It closes the dialog and leaves the clinic
 * selection untouched.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class MyClinicDismissListener implements View.OnClickListener {
    public final MyClinicListActivity activity;

    public MyClinicDismissListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The null check covers a click that arrives before the dialog has been created.
        if (MyClinicListActivity.getConfirmDialog(this.activity) != null) {
            MyClinicListActivity.getConfirmDialog(this.activity).dismiss();
        }
    }
}
