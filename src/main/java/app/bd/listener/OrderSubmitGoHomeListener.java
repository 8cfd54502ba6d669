/*
 * Go-home button of the order-submitted screen. It starts MainActivity from the activity's
 * context, adds no intent flags and does not finish the current activity.
 */
package app.bd.listener;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;

public class OrderSubmitGoHomeListener implements View.OnClickListener {
    public final OrderSubmitSuccessActivity activity;

    public OrderSubmitGoHomeListener(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, MainActivity.class);
        activity.startActivity(intent);
    }
}
