/*
 * Doctor picker rows with doctor name, clinic name and address. A row shows as chosen only when
 * both its doctor id and its clinic id match checkedDoctorId and checkedClinicId, so the same
 * doctor at another clinic stays unchosen. Taps only hand the bean to onItemClickListener; the
 * adapter never changes the checked ids itself.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.DoctorListData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 医生选择列表：医生、诊所和地址，当前选中的医生显示选中图标。
 */
public class DoctorAdapter extends BaseRecyclerAdapter {

    /**
     * Because both start at -1, no row shows as chosen until real ids are set.
     */
    public int checkedClinicId = -1;
    public int checkedDoctorId = -1;
    public OnItemClickListener onItemClickListener;

    public DoctorAdapter(Context context, List<DoctorListData.ResultsBean> data) {
        super(context, R.layout.item_doctor_choose, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        DoctorListData.ResultsBean bean = (DoctorListData.ResultsBean) itemData;
        holder.setText(R.id.tv_doctor_name, bean.getRealName() + "");
        holder.setText(R.id.tv_clinic_name, bean.getClinicName() + "");
        holder.setText(R.id.tv_clinic_address, bean.getClinicAddress() + "");
        // Null ids never match. Example: checkedDoctorId 5 and checkedClinicId 9 mark only the row
        // with id 5 and clinicId 9, while id 5 with clinicId 7 stays unchosen.
        boolean checked = bean.getId() != null && bean.getId() == checkedDoctorId
                && bean.getClinicId() != null && bean.getClinicId() == checkedClinicId;
        holder.setImageRes(R.id.iv_choose, checked ? R.drawable.icon_choose : R.drawable.icon_unchoose);
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        DoctorListData.ResultsBean bean = (DoctorListData.ResultsBean) itemData;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(DoctorListData.ResultsBean bean);
    }
}
