/*
 * Lists clinics with their waiting-to-accept order counts. A tap opens
 * WaitReceiverOrderListActivity with the clinic id, name and receiveId plus teamMemberId, all from
 * the tapped row's ReceiveListData.
 */
package app.core.biz.order;

import android.content.Context;
import android.content.Intent;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;
import cn.sydatra.bd.data.ReceAndSendData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 待接单列表适配器：每行一个诊所及其订单数，点击进入该诊所的待接单列表。
 */
public class ReceiveOrderAdapter extends BaseRecyclerAdapter {

    /**
     * 查看团队成员时为成员 id，否则为 0
     */
    public int teamMemberId = 0;

    public ReceiveOrderAdapter(Context context, List<ReceAndSendData.ReceiveListData> data) {
        super(context, R.layout.item_receive_order, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ReceAndSendData.ReceiveListData data = (ReceAndSendData.ReceiveListData) itemData;
        // Null names or counts show as "null", because "" is appended.
        holder.setText(R.id.tv_clinic_name, data.getClinicName() + "");
        holder.setText(R.id.tv_order_num, data.getOrderCnt() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        ReceAndSendData.ReceiveListData data = (ReceAndSendData.ReceiveListData) itemData;
        holder.itemView.setOnClickListener(v -> {
            // The keys "clinicId", "clinicName", "receiveId" and "teamMemberId" are the contract
            // with the opened screen; the name is sent as well, so that screen does not have to
            // look it up.
            Intent intent = new Intent(context, WaitReceiverOrderListActivity.class);
            intent.putExtra("clinicId", data.getClinicId());
            intent.putExtra("clinicName", data.getClinicName());
            intent.putExtra("receiveId", data.getReceiveId());
            // teamMemberId is read at tap time; 0 means the user's own orders.
            intent.putExtra("teamMemberId", teamMemberId);
            context.startActivity(intent);
        });
    }
}
