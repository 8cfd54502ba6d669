/*
 * Debounced confirm button of the proxy order dialog. It reaches the page through its owning
 * ProxyOrderClickListener and calls the activity's submitOrder.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.activity.ProxyOrderActivity;

/**
 * 代下单弹出框提交按钮
 */
public class ProxyOrderConfirmListener extends DebouncedClickListener {

    public final ProxyOrderClickListener owner;

    public ProxyOrderConfirmListener(ProxyOrderClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View v) {
        // 提交下单数据
        ProxyOrderActivity.submitOrder(owner.activity);
    }
}
