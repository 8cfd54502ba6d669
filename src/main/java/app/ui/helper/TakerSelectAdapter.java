package app.ui.helper;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.TakerData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * An adapter for a list where a user can select a "taker".
 * It handles the display of taker information and manages the selection state.
 */
public class TakerSelectAdapter extends BaseRecyclerAdapter {
    /**
     * Must be set before any click, because the selection listener calls it without a check.
     */
    public ObjectCallback selectionCallback;
    /**
     * The taker whose id equals this is labelled with the self-taker string instead of name and
     * phone. With -1, none matches unless an id is -1.
     */
    public int selectedId = -1;

    public TakerSelectAdapter(Context context, List<TakerData> items) {
        super(context, R.layout.clinic_manager_modify_dialog_item, items);
    }

    @Override
    public void convert(ItemViewHolder holder, Object item, int position) {
        TakerData taker = (TakerData) item;
        if (this.selectedId == taker.getId()) {
            holder.setText(R.id.tv_name, context.getString(R.string.self_taker));
        } else {
            holder.setText(R.id.tv_name, taker.getName() + " " + taker.getPhone());
        }
        // Set the selection indicator image.
        if (taker.isSelected()) {
            holder.setImageRes(Integer.valueOf(R.id.iv_select), R.drawable.icon_selected);
        } else {
            holder.setImageRes(Integer.valueOf(R.id.iv_select), R.drawable.icon_unselect);
        }
    }

    /**
     * Only the select icon gets the listener, so tapping elsewhere on the row does nothing. The
     * position is captured at bind time.
     */
    @Override
    public void bindView(ItemViewHolder holder, Object item, final int position) {
        final TakerData taker = (TakerData) item;
        // Attach the click listener to the selection indicator.
        holder.setOnClickListener(Integer.valueOf(R.id.iv_select), new TakerSelectClickListener(this, taker, position));
    }
}
