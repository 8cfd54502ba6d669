/*
 * Acts as the OrderHelper delete callback for the proxy order screen. The activity keeps three
 * related selections: the detail list, the product ids and the products. One delete removes the
 * item from all three, recomputes the stored and displayed total, and refreshes the project
 * adapter.
 */
package app.bd.listener;

import app.order.OrderHelper;

import cn.sydatra.bd.activity.ProxyOrderActivity;
import cn.sydatra.bd.data.ProjectListData;

import java.text.DecimalFormat;

/**
 * Removes one selected product from the proxy order, updates the total and hides the product
 * section when nothing is left.
 */
public class ProxyOrderCallback implements OrderHelper.Callback {
    private final ProxyOrderActivity activity;

    public ProxyOrderCallback(ProxyOrderActivity proxyOrderActivity) {
        this.activity = proxyOrderActivity;
    }

    @Override
    public void onDelete(int position) {
        ProjectListData.ResultsBean.DetailListBean bean =
                (ProjectListData.ResultsBean.DetailListBean) ProxyOrderActivity.getSelectedDetails(activity).remove(position);
        // Boxing to Integer makes this a removal by value, not by index. With an int id of 42, a
        // List would otherwise drop the element at position 42.
        ProxyOrderActivity.getProductIds(activity).remove((Integer) bean.getProductId());
        ProxyOrderActivity.getSelectedProducts(activity).remove(bean);
        // A null price subtracts nothing. For example, a total of 150.0 minus a price of 49.5
        // gives 100.5, which the #0.00 format shows as 100.50.
        double total = ProxyOrderActivity.getTotalPrice(activity) - (bean.getPrice() == null ? 0 : bean.getPrice());
        ProxyOrderActivity.setTotalPrice(activity, total);
        ProxyOrderActivity.getTotalPriceView(activity).setText(new DecimalFormat("#0.00").format(total));
        ProxyOrderActivity.getProjectAdapter(activity).notifyDataSetChanged();
        // The project section is hidden only once the last selected item has been removed.
        if (ProxyOrderActivity.getSelectedDetails(activity).isEmpty()) {
            ProxyOrderActivity.showProjectSection(activity, false);
        }
    }
}
