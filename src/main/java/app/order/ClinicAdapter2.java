/*
 * Lists navigation clinics with name and address and reports the tapped NavigationClinicData to
 * onItemClickListener. convert fills the texts and bindView sets the row click. Both cast the
 * item, so the list must contain only NavigationClinicData.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.NavigationClinicData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 导航页的诊所列表
 */
public class ClinicAdapter2 extends BaseRecyclerAdapter {

    public OnClinicClickListener onItemClickListener;

    public ClinicAdapter2(Context context, List<NavigationClinicData> datas) {
        super(context, R.layout.item_navigation_clinic, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        NavigationClinicData item = (NavigationClinicData) data;
        holder.setText(R.id.tv_clinic_name, item.getName() + "");
        // Shows getRealAddress; a null value appears as "null".
        holder.setText(R.id.tv_clinic_address, item.getRealAddress() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        NavigationClinicData item = (NavigationClinicData) data;
        holder.itemView.setOnClickListener(v -> {
            // Without a listener the tap is ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onClinicClick(item);
            }
        });
    }

    public interface OnClinicClickListener {
        void onClinicClick(NavigationClinicData clinic);
    }
}
