/*
 * List adapter over Integer numbers that shows each number and passes the tapped one to
 * itemSelectListener.
 */
package app.ui.helper;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ObjectCallback;

import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 标本数量选择列表（1~20），点击后把数量交给 itemSelectListener。
 */
public class SpecimenNumAdapter extends BaseRecyclerAdapter {

    public ObjectCallback itemSelectListener;

    public SpecimenNumAdapter(Context context, List<Integer> numbers) {
        super(context, R.layout.item_specimen_num, numbers);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        holder.setText(R.id.tv_num, data + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        // The listener is read at tap time, so it can be set after the adapter is made; while it
        // is unset, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemSelectListener != null) {
                // The row position is sent as the event code, with the number as the payload.
                itemSelectListener.onEvent(position, (Integer) data);
            }
        });
    }
}
