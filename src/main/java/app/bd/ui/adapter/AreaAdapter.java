/*
 * Shows AreaData names in a filter grid, where selected areas get the highlight colour. A click
 * flips the area's selection and reports the row to the inherited listAdapter.
 */
package app.bd.ui.adapter;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.data.AreaData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 区域筛选网格，选中的区域高亮，点击交给 listAdapter。
 */
public class AreaAdapter extends BaseListAdapter {

    public AreaAdapter(Context context, List<AreaData> data) {
        super(context, R.layout.item_pull_down_select, data);
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        AreaData item = (AreaData) data;
        holder.setText(R.id.pull_down_select_text, item.getAreaName());
        // The colour is chosen on every bind, so a recycled view takes the colour of its current
        // area.
        holder.setTextColorRes(R.id.pull_down_select_text, context, item.isSelected() ? R.color.color_4672DC : R.color.color_303133);
    }

    @Override
    public void bindView(ViewHolder holder, Object data, int position) {
        AreaData item = (AreaData) data;
        holder.itemView.setOnClickListener(v -> {
            // The flag is flipped before listAdapter is told, so the listener sees the new state.
            // The colour changes only when the row is bound again.
            item.setSelected(!item.isSelected());
            if (listAdapter != null) {
                listAdapter.onChildClick(v, holder, position);
            }
        });
    }
}
