/*
 * Lists all orders with number, patient, clinic, time, state text and cost. A tap opens the order
 * detail through Navigator, and teamMemberMode tells the detail page whose order it is.
 */
package app.core.biz.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.helper.Navigator;

import cn.sydatra.bd.data.TotalListData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 全部订单列表适配器；点击条目进入订单详情。
 */
public class TotalOrderAdapter extends BaseRecyclerAdapter {

    /**
     * Passed on to the order detail page on every tap, so changing it affects taps that happen
     * after the change.
     */
    public boolean teamMemberMode = false;
    public boolean specialPageMode = false;

    public TotalOrderAdapter(Context context, List<TotalListData> data) {
        super(context, R.layout.item_order_info, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        TotalListData data = (TotalListData) itemData;
        holder.setText(R.id.tv_order_sn, data.getSn() + "");
        holder.setText(R.id.tv_patient_name, data.getPatientName() + "");
        holder.setText(R.id.tv_clinic_name, data.getClinicName() + "");
        holder.setText(R.id.tv_order_time, data.getOrderTime() + "");
        holder.setText(R.id.tv_order_state, data.getStateDesc() + "");
        // Every value has "" appended, so nulls show as "null".
        holder.setText(R.id.tv_order_cost, data.getCost() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        TotalListData data = (TotalListData) itemData;
        // Passes the order number, a fixed 1, the state, a fixed -1 and teamMemberMode. A null
        // state becomes -1, so an order without a state opens with -1 in that place.
        holder.itemView.setOnClickListener(v -> Navigator.getInstance().openOrderDetailPage(context, data.getSn(), 1,
                data.getState() == null ? -1 : data.getState(), -1, teamMemberMode));
    }

    /**
     * 页面销毁时调用，去掉条目事件监听
     */
    public void release() {
        itemListener = null;
    }
}
