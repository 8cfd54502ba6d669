/*
 * Shows one row per receiver and builds that receiver's orders as child views inside the row. A
 * click on a selectable order only reports the order to selectListener. The listener changes the
 * order's flag and the selection list, then passes the list back through setSelectedOrders, which
 * copies it and redraws every row. Whether orders can be ticked is decided per receiver on each
 * bind, from teamMemberId and the current user's role or id.
 */
package bd.core.main.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.init.AppInitHelper;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ReceiveOrderData;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 待接单列表：每行一个接收人及其订单，当前用户（或角色 11）名下的订单可勾选。
 */
public class WaitReceiverOrderAdapter extends BaseRecyclerAdapter {

    public OnOrderSelectListener selectListener;
    /**
     * Any value above 0 turns selection off for every row (see isSelectable).
     */
    public int teamMemberId = 0;
    public String clinicName = "";
    public String clinicAddress = "";
    public int flag;
    public Dialog dialog;
    /**
     * The adapter's own list. setSelectedOrders empties it and refills it from the argument.
     */
    public List<ReceiveOrderData.ReceiversData.OrdersData> selectedOrders = new ArrayList<>();

    public WaitReceiverOrderAdapter(Context context, List<ReceiveOrderData.ReceiversData> datas) {
        super(context, R.layout.item_wait_receiver_order, datas);
    }

    public void setSelectedOrders(List<ReceiveOrderData.ReceiversData.OrdersData> orders) {
        selectedOrders.clear();
        selectedOrders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows in place and redraws them all.
     */
    public void setData(List<ReceiveOrderData.ReceiversData> datas) {
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        ReceiveOrderData.ReceiversData receiver = (ReceiveOrderData.ReceiversData) data;
        holder.setText(R.id.tv_receiver_name, receiver.getReceiveName() + " " + receiver.getReceivePhone());
        LinearLayout ordersLayout = holder.getView(R.id.ll_orders);
        // Rows are recycled, so the child views from the receiver this row showed before must go
        // first. Without this, orders would pile up across binds.
        ordersLayout.removeAllViews();
        // A receiver with no order list keeps only its name and phone line.
        if (receiver.getOrders() == null) {
            return;
        }
        for (ReceiveOrderData.ReceiversData.OrdersData order : receiver.getOrders()) {
            // Inflated against ordersLayout for its layout params but not attached; the view is
            // added explicitly at the end of the loop.
            View view = LayoutInflater.from(context).inflate(R.layout.item_wait_receiver_order_child, ordersLayout, false);
            ((TextView) view.findViewById(R.id.tv_order_sn)).setText(order.getOrderSn() + "");
            ((TextView) view.findViewById(R.id.tv_patient_name)).setText(order.getPatientName() + "");
            ((TextView) view.findViewById(R.id.tv_order_time)).setText(order.getOrderTime() + "");
            ImageView selectIcon = view.findViewById(R.id.iv_select);
            // 只能勾选自己名下的订单；查看团队成员时不可勾选
            if (isSelectable(receiver)) {
                selectIcon.setVisibility(View.VISIBLE);
                // The icon follows the order's own select flag, not whether the order is in
                // selectedOrders.
                selectIcon.setImageResource(order.isSelect() ? R.drawable.icon_selected : R.drawable.icon_unselect);
                // Each lambda captures its own order, so every child view reports the order it
                // shows.
                view.setOnClickListener(v -> {
                    if (selectListener != null) {
                        selectListener.onOrderSelected(order);
                    }
                });
            } else {
                // The view is freshly inflated, so a hidden icon leaves a child with no click
                // listener at all.
                selectIcon.setVisibility(View.GONE);
            }
            ordersLayout.addView(view);
        }
    }

    /**
     * Intentionally empty: all binding happens in convert.
     */
    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {

    }

    /**
     * Example: with teamMemberId 0 and role type 11, every receiver is selectable. With role type
     * 5 and user id 42, only the receiver whose id is 42 is selectable. With teamMemberId 7,
     * nothing is selectable whatever the role.
     */
    public final boolean isSelectable(ReceiveOrderData.ReceiversData receiver) {
        return teamMemberId <= 0 && (AppInitHelper.getRoleType() == 11 || AppInitHelper.getUserId() == receiver.getReceiveId());
    }

    public interface OnOrderSelectListener {
        void onOrderSelected(ReceiveOrderData.ReceiversData.OrdersData order);
    }
}
