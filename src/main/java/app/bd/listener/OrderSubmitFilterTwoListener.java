/*
 * Picks the second payment option on the order-submitted screen: it sets the selected index to 2
 * and then requests the pay information.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;

public class OrderSubmitFilterTwoListener implements View.OnClickListener {
    public final OrderSubmitSuccessActivity activity;

    public OrderSubmitFilterTwoListener(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderSubmitSuccessActivity.setSelectedIndex(this.activity, 2);
        OrderSubmitSuccessActivity.requestPayInfo(this.activity);
    }
}
