/*
 * Lists the department entries of a doctor's order history by name and reports the tapped
 * DepartmentDTO to onItemClickListener. convert sets the name text and bindView sets the row click
 * handler. Both cast the untyped item, so the list must hold only DepartmentDTO values. The row
 * layout is chosen by the caller but must contain tv_lab_name.
 */
package app.main.module.adapter;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.DoctorListData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 送检科室候选列表，一行一个科室名。
 */
public class LabDepartmentAdapter extends BaseRecyclerAdapter {

    public OnItemClickListener onItemClickListener;

    public LabDepartmentAdapter(Context context, int layoutId, List<DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO bean = (DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO) itemData;
        // A null department shows as the text "null".
        holder.setText(R.id.tv_lab_name, bean.getDepartment() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO bean = (DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO) itemData;
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time; with none set, taps do nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO bean);
    }
}
