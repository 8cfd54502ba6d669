/*
 * RecyclerView adapter over a never-null list of TeamBean rows, with an optional single empty row.
 * getItemCount, getItemViewType and isEmptyPosition share one rule: when the list is empty and
 * showEmptyLayout is true, position 0 is the placeholder (type 2, inflated from emptyLayoutId). In
 * every other case each position is a member row (type 1). addData appends without notifying,
 * while clearData empties the list and notifies.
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
import cn.sydatra.bd.data.manager.StatisticDataManager;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Team ranking of the achievement pages. Daily rows (personal false) show the member's day
 * figures; month rows (personal true) show the KPI picked by mode (0 revenue, 2 active stores)
 * with its target and percentage. Tapping a row reports the member to memberClickListener.
 */
public class TeamMemberAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public Context context;
    public List<SaleData.TeamBean> dataList;
    /**
     * Turns on the placeholder row for an empty list; emptyLayoutId must hold a valid layout
     * before this is set.
     */
    public boolean showEmptyLayout = false;
    public int emptyLayoutId;
    public boolean personal = false;
    public int mode = 0;
    public OnMemberClickListener memberClickListener;

    public interface OnMemberClickListener {
        void onMemberClick(boolean isSelf, int teamMemberId, String memberName, String memberRole);
    }

    public TeamMemberAdapter(Context context, List<SaleData.TeamBean> dataList) {
        this.context = context;
        // A null list is replaced by an empty one, so the other methods never check dataList for
        // null.
        this.dataList = dataList != null ? dataList : new ArrayList<>();
    }

    /**
     * Appends without a notify call; the caller refreshes the adapter.
     */
    public void addData(List<SaleData.TeamBean> list) {
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmptyPosition(int position) {
        // Example: an empty list with showEmptyLayout true gives count 1 and position 0 true; with
        // one member the count is 1 and position 0 is false.
        return position == 0 && showEmptyLayout && dataList.size() == 0;
    }

    @Override
    public int getItemCount() {
        if (dataList.size() > 0) {
            return dataList.size();
        }
        return showEmptyLayout ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }

    // 2: empty placeholder, 1: member row
    @Override
    public int getItemViewType(int position) {
        return isEmptyPosition(position) ? 2 : 1;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 always inflates item_achievement_team.
        int layoutId = viewType == 2 ? emptyLayoutId : R.layout.item_achievement_team;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (isEmptyPosition(position)) {
            // The placeholder binds no data and gets no click listener.
            return;
        }
        SaleData.TeamBean item = dataList.get(position);
        holder.setText(R.id.tv_member_name, item.getAssistantName() + "");
        holder.setText(R.id.tv_member_role, item.getAssistantRole() == null ? "" : item.getAssistantRole());
        if (personal) {
            // 月统计：展示所选指标的完成值、目标与完成率
            SaleData.KpiStatData kpi = new SaleData.KpiStatData();
            if (item.getMonthPerformance() != null && item.getMonthPerformance().getKpiStat() != null) {
                // StatisticDataManager picks which KPI to show according to mode.
                kpi = StatisticDataManager.getFilterdKpiToShow(item.getMonthPerformance().getKpiStat(), mode);
            }
            holder.setText(R.id.tv_member_first, kpi.getKpiName() + "");
            // The value and the target are each formatted with AppUtils.formatMoney and joined by
            // a slash; the percentage gets a literal % appended.
            holder.setText(R.id.tv_member_second, AppUtils.formatMoney(kpi.getKpi()) + "/" + AppUtils.formatMoney(kpi.getKpiTarget()));
            holder.setText(R.id.tv_member_third, kpi.getKpiPercent() + "%");
        } else {
            // 日统计：订单数、活跃诊所数、营收
            SaleData.KeyPerformanceData day = item.getDayPerformance();
            // A missing day performance shows 0 in all three columns; the revenue 0 is still
            // formatted and prefixed with the currency symbol.
            holder.setText(R.id.tv_member_first, (day == null ? 0 : day.getOrderNum()) + "");
            holder.setText(R.id.tv_member_second, (day == null ? 0 : day.getActiveClinicNum()) + "");
            holder.setText(R.id.tv_member_third, context.getString(R.string.RMB_symbol) + AppUtils.formatMoney(day == null ? 0 : day.getRevenue()));
        }
        holder.itemView.setOnClickListener(v -> {
            if (memberClickListener != null) {
                // Sends isBelongToSelf and the assistant id, name and role, in the same order
                // ManagedAdapter uses for its members.
                memberClickListener.onMemberClick(item.isBelongToSelf(), item.getAssistantId(), item.getAssistantName(), item.getAssistantRole());
            }
        });
    }
}
