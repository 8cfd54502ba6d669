/*
 * Expands the product list on the order detail page. It swaps the down button for the up button,
 * replaces the shown products with the full product list, and refreshes the check adapter.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.OrderDetailActivity;

/**
 * 待取样页面 点击更多按钮 展开样单信息
 */
public class OrderDetailToggleClickListener implements View.OnClickListener {

    public final OrderDetailActivity activity;

    public OrderDetailToggleClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.getBtnLayoutDown(activity).setVisibility(View.GONE);
        OrderDetailActivity.getBtnLayoutUp(activity).setVisibility(View.VISIBLE);
        // Clearing before addAll stops items that were already shown from appearing twice.
        OrderDetailActivity.getProductsShown(activity).clear();
        OrderDetailActivity.getProductsShown(activity).addAll(OrderDetailActivity.getAllProducts(activity));
        OrderDetailActivity.getCheckAdapter(activity).notifyDataSetChanged();
    }
}
