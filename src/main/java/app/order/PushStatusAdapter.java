/*
 * Shows push-state options as selectable chips. Each shows its name, with a stroked background and
 * blue text when selected and a grey background with dark text otherwise. Taps go through
 * StatusClickListener to the listAdapter. The item's selected flag is only read here, never
 * changed.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.data.OrderStatusData;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.List;

public class PushStatusAdapter extends BaseListAdapter {

    public PushStatusAdapter(Context context, List<OrderStatusData.PushStateListData> data) {
        super(context, R.layout.sift_dialog_item, data);
        new ArrayList<>();
    }

    @Override
    public void convert(ViewHolder viewHolder, Object itemData, int position) {
        OrderStatusData.PushStateListData data= (OrderStatusData.PushStateListData) itemData;
        // Appending "" makes a null name show as the text null.
        viewHolder.setText(R.id.tv_wait_receiver_sample, data.getName()+"");
        // Both branches set background and text color, so the chip depends only on this item's
        // flag.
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
        OrderStatusData.PushStateListData pushStateListData = (OrderStatusData.PushStateListData) data;
        // The listener carries only the holder and position, not the item.
        holder.itemView.setOnClickListener(new StatusClickListener(this, holder, position));
    }


}
