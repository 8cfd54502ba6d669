/*
 * Click handler that forwards any click to OrderSubmitSuccessActivity.handleButtonClick without
 * passing the clicked view.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;

public class OrderSubmitSuccessClickListener implements View.OnClickListener {

    public final OrderSubmitSuccessActivity activity;

    public OrderSubmitSuccessClickListener(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderSubmitSuccessActivity.handleButtonClick(activity);
    }
}
