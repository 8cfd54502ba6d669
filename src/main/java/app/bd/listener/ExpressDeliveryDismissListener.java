/*
 * When the activity's popup window is dismissed, this restores the activity window to full
 * opacity.
 */
package app.bd.listener;

import android.widget.PopupWindow;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryDismissListener implements PopupWindow.OnDismissListener {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryDismissListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Setting alpha on the params object is not enough by itself; the params only take effect
        // once they are passed back through setAttributes.
        ExpressDeliveryExampleActivity.getWindowParams(activity).alpha = 1.0f;
        activity.getWindow().setAttributes(ExpressDeliveryExampleActivity.getWindowParams(activity));
    }
}
