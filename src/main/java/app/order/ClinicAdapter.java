/*
 * Binds SaleData.ClinicBean rows directly on RecyclerView.Adapter, with an optional placeholder
 * row. getItemCount, getItemViewType and onBindViewHolder all go through isEmptyPosition, so the
 * placeholder appears only when the list is empty and showEmptyLayout is set. Callers fill the
 * list with addData and refresh it themselves, or wipe it with clearData.
 */
package app.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.SaleData;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Clinic ranking of the achievement pages: name, revenue, order count, active days and the latest
 * order time of each clinic. With showEmptyLayout set, an empty list shows one emptyLayoutId row.
 */
public class ClinicAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public Context context;
    public List<SaleData.ClinicBean> dataList;
    public boolean showEmptyLayout = false;
    /**
     * Used only when showEmptyLayout is true, and then it must name a valid layout before the
     * placeholder is created.
     */
    public int emptyLayoutId;

    public ClinicAdapter(Context context, List<SaleData.ClinicBean> dataList) {
        this.context = context;
        // A null list is replaced by an empty one. A given list is kept by reference, not copied.
        this.dataList = dataList != null ? dataList : new ArrayList<>();
    }

    /**
     * Appends without a notify call; the caller refreshes the adapter.
     */
    public void addData(List<SaleData.ClinicBean> list) {
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void clearData() {
        dataList.clear();
        // Unlike addData, clearing notifies at once, so the placeholder can appear.
        notifyDataSetChanged();
    }

    public boolean isEmptyPosition(int position) {
        return position == 0 && showEmptyLayout && dataList.size() == 0;
    }

    @Override
    public int getItemCount() {
        // Example: 3 clinics give 3; no clinics with showEmptyLayout give 1 placeholder; no
        // clinics without it give 0.
        if (dataList.size() > 0) {
            return dataList.size();
        }
        return showEmptyLayout ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when rows shift.
        return position;
    }

    // 2: empty placeholder, 1: clinic row
    @Override
    public int getItemViewType(int position) {
        return isEmptyPosition(position) ? 2 : 1;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == 2 ? emptyLayoutId : R.layout.item_achievement_clinic;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (isEmptyPosition(position)) {
            // The placeholder is shown as inflated, with nothing bound.
            return;
        }
        SaleData.ClinicBean item = dataList.get(position);
        holder.setText(R.id.tv_clinic_name, item.getClinicName() + "");
        // The revenue text is the currency symbol string followed by AppUtils.formatMoney of the
        // value.
        holder.setText(R.id.tv_clinic_revenue, context.getString(R.string.RMB_symbol) + AppUtils.formatMoney(item.getRevenue()));
        holder.setText(R.id.tv_clinic_order_num, item.getOrderNum() + "");
        holder.setText(R.id.tv_clinic_active_days, item.getActiveDays() + "");
        // A null latest-order time shows blank rather than "null".
        holder.setText(R.id.tv_clinic_latest_order, item.getLatestOrderTime() == null ? "" : item.getLatestOrderTime());
    }
}
