/*
 * Dismisses the express delivery example activity's dialog on click but leaves the activity open;
 * the close listener does the same and also finishes the activity.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryDialogDismissClickListener implements View.OnClickListener {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryDialogDismissClickListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When getDialog returns null, the click does nothing.
        if (ExpressDeliveryExampleActivity.getDialog(activity) != null) {
            ExpressDeliveryExampleActivity.getDialog(activity).dismiss();
        }
    }
}
