/*
 * Logistics state filter items in the sift dialog, drawn selected or unselected from each item's
 * selected flag. Clicks go through an ItemClickListener built from the adapter, holder and
 * position. The two static getters both return the same listAdapter field, typed
 * OnChildClickListener.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.data.OrderStatusData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 物流状态筛选项适配器，与 PayStatusAdapter 使用同样的 sift_dialog_item 和样式。
 */
public class DeliveryStateAdapter extends BaseListAdapter {

    public DeliveryStateAdapter(Context context, List<OrderStatusData.LogisticsStateListData> data) {
        super(context, R.layout.sift_dialog_item, data);
    }

    public static OnChildClickListener getItemListener(DeliveryStateAdapter adapter) {
        return adapter.listAdapter;
    }

    /**
     * Returns the same value as getItemListener.
     */
    public static OnChildClickListener getItemCallback(DeliveryStateAdapter adapter) {
        return adapter.listAdapter;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object itemData, int position) {
        OrderStatusData.LogisticsStateListData data = (OrderStatusData.LogisticsStateListData) itemData;
        viewHolder.setText(R.id.tv_wait_receiver_sample, data.getName() + "");
        // Each branch sets both the background and the text color, so a recycled view keeps
        // nothing from its previous item.
        if (data.isSelected()) {
            viewHolder.setBackgroundRes(R.id.tv_wait_receiver_sample, R.drawable.bg_4672dc_15_f9fbff_stroke);
            viewHolder.setTextColorRes(R.id.tv_wait_receiver_sample, context, R.color.color_4672DC);
        } else {
            viewHolder.setBackgroundRes(R.id.tv_wait_receiver_sample, R.drawable.bg_f5f5f5_15_f5f5f5_shape);
            viewHolder.setTextColorRes(R.id.tv_wait_receiver_sample, context, R.color.color_303133);
        }
    }

    @Override
    public void bindView(ViewHolder holder, Object data, int position) {
        // A new ItemClickListener is made on each bind with the current holder and position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder, position));
    }
}
