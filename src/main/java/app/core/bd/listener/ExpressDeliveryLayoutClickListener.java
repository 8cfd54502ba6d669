/*
 * Closes the express company list when its outer layout is tapped, by making the activity's
 * express name card invisible.
 */
package app.core.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

/**
 * A click outside the company list (on its outer layout) closes the list.
 */
public class ExpressDeliveryLayoutClickListener implements View.OnClickListener {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryLayoutClickListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The card is hidden through setViewVisible with false; it is not removed.
        activity.setViewVisible(ExpressDeliveryExampleActivity.getExpressNameCard(activity), false);
    }
}
