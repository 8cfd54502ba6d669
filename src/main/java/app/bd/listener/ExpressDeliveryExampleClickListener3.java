/*
 * Click handler that makes the express-name card on the express delivery example screen visible;
 * it never hides the card.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryExampleClickListener3 implements View.OnClickListener{
    public final ExpressDeliveryExampleActivity activity;
    public ExpressDeliveryExampleClickListener3(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setViewVisible(ExpressDeliveryExampleActivity.getExpressNameCard(activity), true);
    }
}
