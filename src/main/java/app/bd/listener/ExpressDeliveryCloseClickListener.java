/*
 * Close action for the express delivery example screen: it dismisses the activity's dialog if one
 * is held and then finishes the activity.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryCloseClickListener implements View.OnClickListener {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryCloseClickListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog may be absent, and the null check lets the activity finish in either case.
        if (ExpressDeliveryExampleActivity.getDialog(activity) != null) {
            ExpressDeliveryExampleActivity.getDialog(activity).dismiss();
        }
        activity.finish();
    }
}
