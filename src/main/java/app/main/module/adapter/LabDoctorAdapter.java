/*
 * Lists the doctor entries of a doctor's order history by name and hands the tapped DoctorDTO to
 * an OrderDialog.Listener. It uses the same tv_lab_name row id as LabDepartmentAdapter, so one row
 * layout can serve both lists. Items are cast to DoctorDTO in both convert and bindView.
 */
package app.main.module.adapter;

import android.content.Context;

import app.order.OrderDialog;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.DoctorListData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 送检医生候选列表，一行一个医生名。
 */
public class LabDoctorAdapter extends BaseRecyclerAdapter {

    public OrderDialog.Listener onItemClickListener;

    public LabDoctorAdapter(Context context, int layoutId, List<DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO doctor = (DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO) itemData;
        // A null name appears as "null" through the string concatenation.
        holder.setText(R.id.tv_lab_name, doctor.getDoctorName() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO doctor = (DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO) itemData;
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so it may be set after the rows are bound.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(doctor);
            }
        });
    }
}
