/*
 * Click handler that only closes the activity's dialog. When the dialog is null, the click does
 * nothing.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

public class ReceiveSampleDismissListener2 implements View.OnClickListener {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDismissListener2(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
