/*
 * Plain RecyclerView adapter that inflates item_achievement_managed for every entry in dataList
 * and fills it in onBindViewHolder, with no view types and no empty row. The list is held by
 * reference, so the screen changes dataList and notifies the adapter itself. Its click type is
 * TeamMemberAdapter.OnMemberClickListener, so one listener can serve both member lists.
 */
package app.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.SaleData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * Managed members found by the achievement search: name, role, order count, real pay and active
 * clinics. Tapping a row reports the member to memberClickListener.
 */
public class ManagedAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public Context context;
    public List<SaleData.ManagedBean> dataList;
    public TeamMemberAdapter.OnMemberClickListener memberClickListener;

    public ManagedAdapter(Context context, List<SaleData.ManagedBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_achievement_managed, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Reached only with a non-null list, because a null list gives a count of zero.
        SaleData.ManagedBean item = dataList.get(position);
        holder.setText(R.id.tv_member_name, item.getName() + "");
        // A missing role shows blank, while a missing name shows the text "null".
        holder.setText(R.id.tv_member_role, item.getRoleName() == null ? "" : item.getRoleName());
        holder.setText(R.id.tv_member_first, item.getOrderCnt() + "");
        // A null real pay is shown as the currency symbol followed by "0"; any other value is
        // appended as returned.
        holder.setText(R.id.tv_member_second, context.getString(R.string.RMB_symbol) + (item.getOrderRealPay() == null ? "0" : item.getOrderRealPay()));
        holder.setText(R.id.tv_member_third, item.getActiveClinicCnt() + "");
        holder.itemView.setOnClickListener(v -> {
            if (memberClickListener != null) {
                // The lambda captures this row's item, so when a recycled view is rebound its
                // listener is replaced with the new row's member.
                memberClickListener.onMemberClick(item.isSelf(), item.getId(), item.getName(), item.getRoleName());
            }
        });
    }
}
