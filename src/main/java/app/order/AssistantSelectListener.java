/*
 * Handles a tap on an assistant row by toggling the item's selected flag and repainting the name,
 * phone and check icon on the holder to match. It then forwards the click to the owner's
 * listAdapter. The colors and icon visibility mirror AssistantAdapter.convert, so a later redraw
 * of the row shows the same state.
 */
package app.order;

import android.view.View;

import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.data.AssistantData;
import cn.pelrino.spectrum.R;

//设置点击事件
public class AssistantSelectListener implements View.OnClickListener {
    public final AssistantAdapter owner;
    public final AssistantData data;
    public final ViewHolder holder;
    public final int position;

    public AssistantSelectListener(AssistantAdapter owner, AssistantData data, ViewHolder holder,
                                   int position) {
        this.owner = owner;
        this.data = data;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before onChildClick runs, so that callback already sees the new
        // value.
        if (!data.isSelected()) {
            data.setSelected(true);
            holder.setTextColorRes(R.id.pull_down_select_text, owner.context, R.color.color_4672DC);
            holder.setTextColorRes(R.id.pull_down_select_text1, owner.context, R.color.color_4672DC);
            holder.setVisibility(R.id.pull_down_selected_icon, View.VISIBLE);
        } else {
            data.setSelected(false);
            holder.setTextColorRes(R.id.pull_down_select_text, owner.context, R.color.color_303133);
            holder.setTextColorRes(R.id.pull_down_select_text1, owner.context, R.color.color_303133);
            holder.setVisibility(R.id.pull_down_selected_icon, View.GONE);
        }
        // Forwards the tap with the position captured when the row was bound.
        owner.listAdapter.onChildClick(v, holder, position);
    }
}
