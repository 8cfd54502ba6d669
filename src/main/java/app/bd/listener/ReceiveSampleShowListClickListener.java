/*
 * Expands the ReceiveSampleDetailActivity's product list on click: the down button row is hidden
 * and the up row shown, then the displayed products are rebuilt from the order's products through
 * convertProducts and the adapter is told to redraw.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

public class ReceiveSampleShowListClickListener implements View.OnClickListener {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleShowListClickListener(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReceiveSampleDetailActivity.getBtnLayoutDown(this.activity).setVisibility(View.GONE);
        ReceiveSampleDetailActivity.getBtnLayoutUp(this.activity).setVisibility(View.VISIBLE);
        // Clearing before addAll keeps repeated clicks from appending duplicate entries.
        ReceiveSampleDetailActivity.getProductList(this.activity).clear();
        ReceiveSampleDetailActivity.getProductList(this.activity).addAll(ReceiveSampleDetailActivity.convertProducts(this.activity, ReceiveSampleDetailActivity.getOrder(this.activity).getProductList()));
        ReceiveSampleDetailActivity.getProductAdapter(this.activity).notifyDataSetChanged();
    }
}
