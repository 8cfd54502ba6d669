/*
 * On the pending-pickup page, a click makes the activity confirm pickup of its orders.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;

/**
 * 待取单页面 确认取单
 */
public class WaitReceiverOrderClickListener implements View.OnClickListener {

    public final WaitReceiverOrderListActivity activity;

    public WaitReceiverOrderClickListener(WaitReceiverOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaitReceiverOrderListActivity.confirmOrders(activity);
    }
}
