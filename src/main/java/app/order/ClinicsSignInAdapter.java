/*
 * Lists clinics that can be signed in at, with name, address and an out-of-range marker. Two
 * listener slots, ClinicItemListener and ClinicCallback, both receive every tap. The sign-in
 * button maps to onClinicSelected and onSelect, and the row itself maps to onClinicDetail and
 * onConfirm.
 */
package app.order;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ClinicsSignInData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 可签到的诊所列表：签到按钮为“选中”，点击整行为“详情/确认”。
 */
public class ClinicsSignInAdapter extends BaseRecyclerAdapter {

    /**
     * Either, both or neither listener may be set; each one is null-checked on its own.
     */
    public ClinicItemListener onItemClickListener;
    public ClinicCallback itemClickListener;

    public ClinicsSignInAdapter(Context context, int layoutId, List<ClinicsSignInData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        ClinicsSignInData item = (ClinicsSignInData) data;
        holder.setText(R.id.tv_clinic_name, item.getClinicName() + "");
        holder.setText(R.id.tv_clinic_address, item.getAddress() + "");
        // 超出签到范围的诊所显示提示
        holder.setVisibility(R.id.iv_super_range, item.getBeyondRange() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        ClinicsSignInData item = (ClinicsSignInData) data;
        // The button has its own handler, so a tap on it goes to the selection callbacks instead
        // of the row's.
        holder.setOnClickListener(R.id.btn_sign_in, v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClinicSelected(item);
            }
            // Called after onItemClickListener, so when both are set the item listener acts first.
            if (itemClickListener != null) {
                itemClickListener.onSelect(item);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClinicDetail(item);
            }
            if (itemClickListener != null) {
                itemClickListener.onConfirm(item);
            }
        });
    }

    public interface ClinicItemListener {
        void onClinicSelected(ClinicsSignInData data);

        void onClinicDetail(ClinicsSignInData data);
    }

    public interface ClinicCallback {
        void onSelect(ClinicsSignInData data);

        void onConfirm(ClinicsSignInData data);
    }
}
