/*
 * Feeds a RecyclerView one row per KPI item from a list the caller supplies. Each row shows the
 * name, the actual and target amounts as money, and the completion percent both as text and as a
 * bar.
 */
package app.bd.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.SaleData;
import cn.sydatra.bd.view.HorizonalProgressBar;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 月目标完成情况：每个指标一行，名称、完成值/目标值与完成率进度条
 */
public class MonthGoalProgressAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public Context context;
    /**
     * The list is the caller's own. clear() empties it in place, so the caller's list empties too.
     * clear() does not notify the view, so the caller must refresh it afterwards.
     */
    public List<SaleData.KpiStatData> dataList;

    public MonthGoalProgressAdapter(Context context, List<SaleData.KpiStatData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void clear() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_month_goal_progress, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SaleData.KpiStatData item = dataList.get(position);
        // Adding "" turns a null name into the text null instead of throwing.
        holder.setText(R.id.tv_kpi_name, item.getKpiName() + "");
        // formatMoney always gives two decimals, so a kpi of 1234.5 against a target of 2000 shows
        // 1234.50/2000.00.
        holder.setText(R.id.tv_kpi_value, AppUtils.formatMoney(item.getKpi()) + "/" + AppUtils.formatMoney(item.getKpiTarget()));
        // The text is not capped: a percent of 120 shows 120% while the bar below is full.
        holder.setText(R.id.tv_kpi_percent, item.getKpiPercent() + "%");
        HorizonalProgressBar progressBar = holder.getView(R.id.pb_kpi_progress);
        // The bar stops at 100 even when the target is exceeded.
        progressBar.setProgress(Math.min(item.getKpiPercent(), 100));
    }
}
