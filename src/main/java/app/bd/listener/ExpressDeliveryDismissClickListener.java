/*
 * Closes the express delivery example activity's dialog when the bound view is clicked.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryDismissClickListener implements View.OnClickListener {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryDismissClickListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExpressDeliveryExampleActivity.getDialog(activity).dismiss();
    }
}
