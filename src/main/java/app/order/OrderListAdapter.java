/*
 * Binds NoReportData orders into item_order_info rows and opens the order detail page on tap. The
 * teamMode flag is forwarded to that page. setShowFooter drives the base adapter's empty row,
 * whose layout is item_order_empty.
 */
package app.order;

import android.app.Dialog;
import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.helper.Navigator;

import cn.sydatra.bd.data.NoReportData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 未出报告订单列表适配器；点击条目进入订单详情。
 */
public class OrderListAdapter extends BaseRecyclerAdapter {

    public Dialog dialog;
    public OnReloadListener refreshCallback;
    public boolean showFooter = false;
    /**
     * 从特殊页面（1099）进入
     */
    public boolean specialMode = false;
    /**
     * 查看团队成员的订单
     */
    public boolean teamMode = false;

    public OrderListAdapter(Context context, List<NoReportData> data) {
        super(context, R.layout.item_order_info, data);
        // Sets the base adapter's empty layout here, so setShowFooter only has to switch it on or
        // off.
        emptyLayoutId = R.layout.item_order_empty;
    }

    /**
     * 列表为空时显示一行空提示
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        // After this call showFooter and showEmpty always hold the same value.
        this.showEmpty = showFooter;
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        NoReportData data = (NoReportData) itemData;
        holder.setText(R.id.tv_order_sn, data.getSn() + "");
        holder.setText(R.id.tv_patient_name, data.getPatientName() + "");
        holder.setText(R.id.tv_clinic_name, data.getDrugstoreBranchName() + "");
        holder.setText(R.id.tv_order_time, data.getOrderTime() + "");
        holder.setText(R.id.tv_order_cost, data.getCost() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        NoReportData data = (NoReportData) itemData;
        // The fixed 0 fills the slot where NoReportAdapter passes 1 and RefundOrderAdapter passes
        // 2. The order number and report state come from the item captured at bind time.
        holder.itemView.setOnClickListener(v -> Navigator.getInstance().openOrderDetailPage(context,
                data.getSn(), 0, -1, data.getReportState(), teamMode));
    }

    /**
     * 列表需要重新加载时回调
     */
    public interface OnReloadListener {
        void onReload();
    }
}
