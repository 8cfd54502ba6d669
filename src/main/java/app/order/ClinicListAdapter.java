/*
 * Lists nearby clinics with name and address and reports two kinds of tap to its ObjectCallback. A
 * tap on the row sends action 1, and a tap on the sign-in button sends action 0, each with the
 * row's clinic.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.NearbyClinicData;
import cn.pelrino.spectrum.R;

import java.util.List;

public class ClinicListAdapter extends BaseRecyclerAdapter {
    /**
     * Read at click time, not at bind time, so it may be set or replaced after rows are bound;
     * while it is null, taps do nothing.
     */
    public ObjectCallback listener;


    public ClinicListAdapter(Context context, List<NearbyClinicData> datas) {
        super(context, R.layout.signin_clinic_item, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        NearbyClinicData item = (NearbyClinicData)data;

        holder.setText(R.id.tv_clinic_name,item.getClinicName() + "");
        holder.setText(R.id.tv_clinic_address, item.getAddress() + "");
    }

    @Override
    public void bindView(final ItemViewHolder holder, final Object data, int position) {
        final NearbyClinicData item = (NearbyClinicData)data;
        holder.setOnClickListener(R.id.clinic_layout, new ClinicDetailClickListener(this, item));
        holder.setOnClickListener(R.id.btn_sign_in, new SignInButtonListener(this, item));
    }
}
