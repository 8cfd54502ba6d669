/*
 * Picks the first payment option on the order-submitted screen: it sets the selected index to 1
 * and then requests the pay information.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;

public class OrderSubmitFilterOneListener implements View.OnClickListener {
    public final OrderSubmitSuccessActivity activity;

    public OrderSubmitFilterOneListener(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderSubmitSuccessActivity.setSelectedIndex(this.activity, 1);
        OrderSubmitSuccessActivity.requestPayInfo(this.activity);
    }
}
