/*
 * Binds refund results into the shared item_order_info layout, putting the refund time in the time
 * slot, and opens the order detail on tap. Only isTeamMemberView reaches the detail page;
 * fromSpecialPage is not read here.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.helper.Navigator;

import cn.sydatra.bd.data.RefundListData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 退款订单列表适配器；点击条目进入订单详情（退款页）。
 */
public class RefundOrderAdapter extends BaseRecyclerAdapter {

    public boolean fromSpecialPage = false;
    public boolean isTeamMemberView = false;

    public RefundOrderAdapter(Context context, List<RefundListData.ResultsData> data) {
        super(context, R.layout.item_order_info, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        RefundListData.ResultsData data = (RefundListData.ResultsData) itemData;
        holder.setText(R.id.tv_order_sn, data.getSn() + "");
        holder.setText(R.id.tv_patient_name, data.getPatientName() + "");
        holder.setText(R.id.tv_clinic_name, data.getDrugstoreBranchName() + "");
        holder.setText(R.id.tv_order_time, data.getRefundTime() + "");
        holder.setText(R.id.tv_order_cost, data.getCost() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        RefundListData.ResultsData data = (RefundListData.ResultsData) itemData;
        // Passes 2 and then -1 twice, where the other order lists pass a report state; the team
        // flag comes last.
        holder.itemView.setOnClickListener(v -> Navigator.getInstance().openOrderDetailPage(context, data.getSn(), 2,
                -1, -1, isTeamMemberView));
    }
}
