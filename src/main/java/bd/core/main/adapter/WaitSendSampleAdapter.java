/*
 * Lists couriers with the number of orders each holds. convert fills the texts. bindView attaches
 * a click that opens the send-sample selection page for brandId, but only when no team member is
 * being viewed.
 */
package bd.core.main.adapter;

import android.content.Context;
import android.content.Intent;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;
import cn.sydatra.bd.data.SendSampleData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 待送样列表：每行一个送样人及其订单数，点击进入本人的送样选择页。
 */
public class WaitSendSampleAdapter extends BaseRecyclerAdapter {

    /**
     * Passed as the "brandId" extra. It stays 0 unless the caller sets it.
     */
    public int brandId = 0;
    public int teamMemberId = 0;

    public WaitSendSampleAdapter(Context context, List<SendSampleData.OrderItemTakerData> datas) {
        super(context, R.layout.item_wait_send_sample, datas);
    }

    public void setData(List<SendSampleData.OrderItemTakerData> datas) {
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        SendSampleData.OrderItemTakerData item = (SendSampleData.OrderItemTakerData) data;
        holder.setText(R.id.tv_courier_name, item.getCourierName() + " " + item.getCourierPhone());
        // A missing order list is shown as 0.
        int count = item.getOrderItemList() != null ? item.getOrderItemList().size() : 0;
        holder.setText(R.id.tv_order_num, count + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        // 查看团队成员时只能浏览
        if (teamMemberId > 0) {
            // Returns before any click listener is set, so the row is browse-only.
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            // The intent carries only brandId, not this row's courier, so every row opens the same
            // page.
            Intent intent = new Intent(context, WaitSendSampleSelfActivity.class);
            intent.putExtra("brandId", brandId);
            context.startActivity(intent);
        });
    }
}
