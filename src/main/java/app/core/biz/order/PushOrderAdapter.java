/*
 * Lists brands with their waiting-to-send order counts. A tap opens WaitSendSampleActivity for
 * that brand, passing teamMemberId so the opened list belongs to the same person.
 */
package app.core.biz.order;

import android.content.Context;
import android.content.Intent;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.activity.WaitSendSampleActivity;
import cn.sydatra.bd.data.ReceAndSendData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 待送样列表适配器：每行一个品牌及其订单数，点击进入该品牌的待送样列表。
 */
public class PushOrderAdapter extends BaseRecyclerAdapter {

    /**
     * 查看团队成员时为成员 id，否则为 0
     */
    public int teamMemberId = 0;

    public PushOrderAdapter(Context context, List<ReceAndSendData.SendListData> data) {
        super(context, R.layout.item_receive_order, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ReceAndSendData.SendListData data = (ReceAndSendData.SendListData) itemData;
        // The brand name goes into tv_clinic_name because item_receive_order is shared with the
        // clinic-based lists.
        holder.setText(R.id.tv_clinic_name, data.getBrandName() + "");
        holder.setText(R.id.tv_order_num, data.getOrderCnt() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        ReceAndSendData.SendListData data = (ReceAndSendData.SendListData) itemData;
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WaitSendSampleActivity.class);
            // The extra keys "brandId" and "teamMemberId" are the contract with the opened screen,
            // so renaming them here breaks that screen's reading of them.
            intent.putExtra("brandId", data.getBrandId());
            // teamMemberId is read when the tap happens, so a value set after binding still
            // applies.
            intent.putExtra("teamMemberId", teamMemberId);
            context.startActivity(intent);
        });
    }
}
