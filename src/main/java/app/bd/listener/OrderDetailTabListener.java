/*
 * Collapses the order detail product list. It hides the up button layout and shows the down one,
 * refills the shown list with the first three products from the full list, and then refreshes the
 * check adapter.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.OrderDetailActivity;

/**
 * 切换按钮布局，只显示前三项
 */

public class OrderDetailTabListener implements View.OnClickListener {
    public final OrderDetailActivity activity;

    public OrderDetailTabListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.getBtnLayoutUp(activity).setVisibility(View.GONE);
        OrderDetailActivity.getBtnLayoutDown(activity).setVisibility(View.VISIBLE);

        // The shown list is cleared before refilling, so exactly the first three products remain,
        // whatever was shown before.
        OrderDetailActivity.getProductsShown(activity).clear();
        // This assumes the full list has at least three items. With fewer, get throws
        // IndexOutOfBoundsException after the shown list has already been cleared.
        OrderDetailActivity.getProductsShown(activity).add(OrderDetailActivity.getAllProducts(activity).get(0));
        OrderDetailActivity.getProductsShown(activity).add(OrderDetailActivity.getAllProducts(activity).get(1));
        OrderDetailActivity.getProductsShown(activity).add(OrderDetailActivity.getAllProducts(activity).get(2));
        OrderDetailActivity.getCheckAdapter(activity).notifyDataSetChanged();
    }
}
