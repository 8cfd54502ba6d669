/*
 * Confirm click in the receive-sample dialog: orderType is set to 1, the form is validated, the
 * dialog is closed and the order is submitted.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

public class ReceiveSampleDetailClickListener2 implements View.OnClickListener {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDetailClickListener2(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orderType = 1;
        boolean formValid = activity.isFormValid();
        // An invalid form stops here, leaving the dialog open and orderType already set to 1.
        if (!formValid) {
            return;
        }
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        activity.submitOrderRequest();
    }
}
