/*
 * Click handler that hides the upper button row, shows the lower one, and refills the product list
 * from the order. It clears the list, converts the order's first three products in order, then
 * refreshes the adapter.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

public class ReceiveSampleDetailClickListener4 implements View.OnClickListener {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDetailClickListener4(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReceiveSampleDetailActivity.getBtnLayoutUp(this.activity).setVisibility(View.GONE);
        ReceiveSampleDetailActivity.getBtnLayoutDown(this.activity).setVisibility(View.VISIBLE);
        ReceiveSampleDetailActivity.getProductList(this.activity).clear();
        // The order's product list must hold at least three entries. With fewer, get throws
        // IndexOutOfBoundsException after the list was already cleared, leaving it partly filled.
        // Entries past the third are never added.
        ReceiveSampleDetailActivity.getProductList(this.activity).add(
                ReceiveSampleDetailActivity.convertProduct(this.activity,
                        ReceiveSampleDetailActivity.getOrder(this.activity).getProductList().get(0)));
        ReceiveSampleDetailActivity.getProductList(this.activity).add(
                ReceiveSampleDetailActivity.convertProduct(this.activity,
                        ReceiveSampleDetailActivity.getOrder(this.activity).getProductList().get(1)));
        ReceiveSampleDetailActivity.getProductList(this.activity).add(
                ReceiveSampleDetailActivity.convertProduct(this.activity,
                        ReceiveSampleDetailActivity.getOrder(this.activity).getProductList().get(2)));
        ReceiveSampleDetailActivity.getProductAdapter(this.activity).notifyDataSetChanged();
    }
}
