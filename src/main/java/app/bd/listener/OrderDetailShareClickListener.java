/*
 * On the order detail page, opens the add-order-code page through the Navigator singleton. It
 * passes the id of the receiver data the activity currently holds.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.Navigator;

import cn.sydatra.bd.activity.OrderDetailActivity;

/**
 * 待取样单页面 打开添加工单码页面
 */
public class OrderDetailShareClickListener implements View.OnClickListener {

    public final OrderDetailActivity activity;

    public OrderDetailShareClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().openAddOrderCodePage(activity, OrderDetailActivity.getReceiverData(activity).getId());
    }
}
