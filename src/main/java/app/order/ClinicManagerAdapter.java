/*
 * Shows one row per clinic manager account, with the clinic name, the address and the value of
 * getDefaultOrderTakerOrBd; the rows take no taps.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ClinicManagerListData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 诊所管理员账号列表
 */
public class ClinicManagerAdapter extends BaseRecyclerAdapter {

    public ClinicManagerAdapter(Context context, List<ClinicManagerListData> datas) {
        super(context, R.layout.item_clinic_manager, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        ClinicManagerListData item = (ClinicManagerListData) data;
        holder.setText(R.id.tv_clinic_name, item.getClinicName() + "");
        holder.setText(R.id.tv_clinic_address, item.getClinicAddress() + "");
        // A null value in any of these fields appears as "null" through the concatenation.
        holder.setText(R.id.tv_taker_name, item.getDefaultOrderTakerOrBd() + "");
    }

    /**
     * Left empty, so rows react to no taps.
     */
    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {

    }
}
