/*
 * Closes the express delivery activity's dialog when the view this listener is attached to is
 * clicked.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryDismissListener2 implements View.OnClickListener {
    private final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryDismissListener2(ExpressDeliveryExampleActivity expressDeliveryExampleActivity) {
        this.activity = expressDeliveryExampleActivity;
    }

    @Override
    public void onClick(View view) {
        // When the activity holds no dialog, the click does nothing instead of calling dismiss on
        // null.
        if (ExpressDeliveryExampleActivity.getDialog(activity) != null) {
            ExpressDeliveryExampleActivity.getDialog(activity).dismiss();
        }
    }
}
