/*
 * Forwards a tap on a delivery state row to the adapter's item callback with the holder and the
 * position captured at bind time, but only if the adapter has an item listener.
 */
package app.order;

import android.view.View;

import app.ui.adapter.ViewHolder;

public class ItemClickListener implements View.OnClickListener {
    public final DeliveryStateAdapter adapter;
    public final ViewHolder item;
    public final int position;

    public ItemClickListener(DeliveryStateAdapter adapter, ViewHolder item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (DeliveryStateAdapter.getItemListener(adapter) != null) {
            DeliveryStateAdapter.getItemCallback(adapter).onChildClick(view, item, position);
        }
    }
}
