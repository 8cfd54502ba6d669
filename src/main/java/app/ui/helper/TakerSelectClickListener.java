package app.ui.helper;

import android.view.View;

import cn.sydatra.bd.data.TakerData;

/**
 * Handles clicks on individual items in a taker selection list.
 * It ensures that only one item can be selected at a time.
 */
public class TakerSelectClickListener implements View.OnClickListener {
    public final TakerSelectAdapter adapter;
    public final TakerData taker;
    public final int position;

    /**
     * @param adapter The adapter holding the list of takers.
     * @param taker The data object for this item.
     * @param position The position of this item in the adapter.
     */
    public TakerSelectClickListener(TakerSelectAdapter adapter, TakerData taker, int position) {
        this.adapter = adapter;
        this.taker = taker;
        this.position = position;
    }

    /**
     * Single selection: every other taker is cleared and the item at position is toggled, so
     * tapping the selected one leaves none selected. The callback gets the taker id either way. If
     * two items share the clicked id, the toggle runs twice and ends unchanged.
     */
    @Override
    public void onClick(View v) {
        for (int i = adapter.items.size() - 1; i >= 0; i--) {
            TakerData currentTaker = (TakerData) adapter.items.get(i);
            if (taker.getId() == currentTaker.getId()) {
                // If this is the clicked item, toggle the selection state of the item at this position.
                ((TakerData) adapter.items.get(position)).setSelected(!((TakerData) adapter.items.get(position)).isSelected());
            } else {
                // For all other items, ensure they are deselected.
                currentTaker.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        adapter.selectionCallback.onEvent(0, this.taker.getId());
    }
}
