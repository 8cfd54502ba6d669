/*
 * Lists my clinics with name, address, BD name and phone, and the default order taker. Every tap
 * becomes an event id plus the clinic, sent through send to the single listener. The checkbox is
 * shown only for choosable clinics.
 */
package app.bd.ui.adapter;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.MyClinicListData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 我的诊所列表。事件：0/1 批量模式下取消/勾选，1001 分配（改 BD 与接单人），1101 改接单人，1102 查看签到信息。
 */
public class ClinicListAdapter extends BaseRecyclerAdapter {

    public BaseRecyclerAdapter.OnItemEventListener listener;

    public ClinicListAdapter(Context context, List<MyClinicListData.ResultsData> datas) {
        super(context, R.layout.item_my_clinic, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        MyClinicListData.ResultsData item = (MyClinicListData.ResultsData) data;
        holder.setText(R.id.tv_clinic_name, item.getClinicName() + "");
        holder.setText(R.id.tv_clinic_address, item.getClinicAddress() + "");
        // The BD name and phone are joined by one space, so a null part shows as "null".
        holder.setText(R.id.tv_bd_name, item.getAssistantName() + " " + item.getAssistantPhone());
        holder.setText(R.id.tv_taker_name, item.getDefaultOrderTakerOrBd() + "");
        holder.setVisibility(R.id.iv_choose, item.isChooseAble() ? View.VISIBLE : View.GONE);
        // The checkbox image follows the chosen flag every time the row is bound.
        holder.setImageRes(R.id.iv_choose, item.isChosen() ? R.drawable.checkbox_clicked : R.drawable.checkbox_normal);
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        MyClinicListData.ResultsData item = (MyClinicListData.ResultsData) data;
        holder.setOnClickListener(R.id.iv_choose, v -> {
            // The flag is flipped before sending: 1 means the clinic has just been checked and 0
            // that it has just been unchecked. The image is not redrawn here.
            item.setChosen(!item.isChosen());
            send(item.isChosen() ? 1 : 0, item);
        });
        holder.setOnClickListener(R.id.tv_distribution, v -> send(1001, item));
        holder.setOnClickListener(R.id.tv_change_taker, v -> send(1101, item));
        // A tap anywhere else on the row sends 1102. Taps on the clickable child views are
        // consumed by those views and send their own ids.
        holder.itemView.setOnClickListener(v -> send(1102, item));
    }

    /**
     * All events pass through this one method; when no listener is set, they are dropped.
     */
    public final void send(int eventId, MyClinicListData.ResultsData item) {
        if (listener != null) {
            listener.onItemEvent(eventId, item);
        }
    }
}
