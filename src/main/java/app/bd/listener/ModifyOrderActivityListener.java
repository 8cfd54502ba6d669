package app.bd.listener;

import app.order.OrderListAdapter;

import cn.sydatra.bd.activity.ModifyOrderActivity;

/**
 * 修改工单页面 修改相关
 */
public class ModifyOrderActivityListener implements OrderListAdapter.OnItemChangeListener {

    public final ModifyOrderActivity activity;

    public ModifyOrderActivityListener(ModifyOrderActivity activity) {
        this.activity = activity;
    }
}
