/*
 * Handles taps on the receiver container scan icon through DebouncedClickListener's
 * onDebouncedClick, holding the adapter, the row holder and the position from bind time.
 */
package app.order;

import android.view.View;

import app.ui.adapter.ItemViewHolder;
import app.ui.helper.DebouncedClickListener;

public class ScanIconClickListener extends DebouncedClickListener {
    public final ReceiverContainerAdapter adapter;
    public final ItemViewHolder holder;
    public final int position;

    public ScanIconClickListener(ReceiverContainerAdapter adapter, ItemViewHolder holder, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick(View v) {
        // No action on scan icon click
    }
}
