/*
 * Click handler that closes the delivery example activity's photo popup. It acts only when the
 * popup exists and is showing, so a click with no popup, or with a hidden one, does nothing.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDismissListener implements View.OnClickListener {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressDismissListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ExpressDeliveryExampleActivity.getPhotoPopup(activity) != null && ExpressDeliveryExampleActivity.getPhotoPopup(activity).isShowing())
            ExpressDeliveryExampleActivity.getPhotoPopup(activity).dismiss();
    }
}
