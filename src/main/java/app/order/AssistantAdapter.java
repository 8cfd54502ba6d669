/*
 * Binds each AssistantData item to a row of the pull-down selection list. Each row shows the name
 * at a fixed width and the phone number. A selected item gets blue text and a visible check icon;
 * an unselected one gets dark text and a hidden icon. convert draws the row from the item's
 * selected flag. bindView attaches an AssistantSelectListener, which flips that flag and repaints
 * the same three views on tap, so both places must use the same colors and icon rules.
 */
package app.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.data.AssistantData;
import cn.pelrino.spectrum.R;

import java.util.List;

public class AssistantAdapter extends BaseListAdapter {


    public AssistantAdapter(Context context, List<AssistantData> data) {
        super(context, R.layout.item_pull_down_select, data);
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        // The cast assumes the list given to the constructor holds only AssistantData; any other
        // element type throws ClassCastException here.
        AssistantData itemData = (AssistantData) data;
        holder.setText(R.id.pull_down_select_text, itemData.getAssistantName());
        // 给助手名字的TextView设置宽度
        Resources resources = context.getResources();
        // getDimension returns pixels as a float and the int cast truncates, so a dimension of
        // 150.75 px becomes a width of 150.
        int width = (int) resources.getDimension(R.dimen.dimens_75_dp);
        TextView textView = holder.getView(R.id.pull_down_select_text);
        if (textView != null) {
            textView.setWidth(width);
        }
        holder.setText(R.id.pull_down_select_text1, itemData.getAssistantPhone());
        holder.setVisibility(R.id.pull_down_select_text1, View.VISIBLE);
        // Both branches set the name color, phone color and icon, so the row's look depends only
        // on this item's flag.
        if (itemData.isSelected()) {
            holder.setTextColorRes(R.id.pull_down_select_text, context, R.color.color_4672DC);
            holder.setTextColorRes(R.id.pull_down_select_text1, context, R.color.color_4672DC);
            holder.setVisibility(R.id.pull_down_selected_icon, View.VISIBLE);
        } else {
            holder.setTextColorRes(R.id.pull_down_select_text, context, R.color.color_303133);
            holder.setTextColorRes(R.id.pull_down_select_text1, context, R.color.color_303133);
            holder.setVisibility(R.id.pull_down_selected_icon, View.GONE);
        }
    }

    @Override
    public void bindView(ViewHolder holder, Object data, int position) {
        AssistantData itemData = (AssistantData) data;
        // Each bind builds a fresh listener that captures this item, holder and position,
        // replacing the one set on the row before.
        holder.itemView.setOnClickListener(new AssistantSelectListener(this, itemData, holder, position));
    }
}
