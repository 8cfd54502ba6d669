/*
 * Lists clinics with their waiting-for-sampling order counts in item_receive_order. A tap opens
 * WaitReceiverSampleActivity with only the clinic id and teamMemberId; unlike ReceiveOrderAdapter,
 * it sends no name or receiveId.
 */
package app.core.biz.order;

import android.content.Context;
import android.content.Intent;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.activity.WaitReceiverSampleActivity;
import cn.sydatra.bd.data.ReceAndSendData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 待取样列表适配器：每行一个诊所及其订单数，点击进入该诊所的取样页面。
 */
public class ReceiveSampleAdapter extends BaseRecyclerAdapter {

    /**
     * 查看团队成员时为成员 id，否则为 0
     */
    public int teamMemberId = 0;

    public ReceiveSampleAdapter(Context context, List<ReceAndSendData.ReceiveListData> data) {
        super(context, R.layout.item_receive_order, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ReceAndSendData.ReceiveListData data = (ReceAndSendData.ReceiveListData) itemData;
        // Null values show as "null", because "" is appended.
        holder.setText(R.id.tv_clinic_name, data.getClinicName() + "");
        holder.setText(R.id.tv_order_num, data.getOrderCnt() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        ReceAndSendData.ReceiveListData data = (ReceAndSendData.ReceiveListData) itemData;
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WaitReceiverSampleActivity.class);
            // The extra keys "clinicId" and "teamMemberId" must match what the opened screen reads
            // from its intent.
            intent.putExtra("clinicId", data.getClinicId());
            // teamMemberId is read at tap time, so a value set after binding still applies; 0
            // stands for the user's own list.
            intent.putExtra("teamMemberId", teamMemberId);
            context.startActivity(intent);
        });
    }
}
