/*
 * Fills item_receipt rows from ReceiptData text fields and keeps the latest position given to
 * updateLocation. Rows get no click handling, because bindView is empty.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ReceiptData;
import cn.pelrino.spectrum.R;

import com.baidu.location.BDLocation;

import java.util.List;

/**
 * 货款回执列表适配器：诊所、地址、BD、时间和订单数。
 */
public class ReceiptAdapter extends BaseRecyclerAdapter {

    /**
     * 当前定位，定位回调后更新
     */
    public double latitude = 0;
    /**
     * Both coordinates stay 0 until the first non-null location arrives.
     */
    public double longitude = 0;

    public ReceiptAdapter(Context context, List<ReceiptData> data) {
        super(context, R.layout.item_receipt, data);
    }

    public void updateLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Rebinds every row after a location update; a null location changes nothing and
            // triggers no refresh.
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ReceiptData data = (ReceiptData) itemData;
        // The stored coordinates are not read while binding, so rows show only the receipt fields.
        holder.setText(R.id.tv_clinic_name, data.getClinicName() + "");
        holder.setText(R.id.tv_clinic_address, data.getAddress() + "");
        holder.setText(R.id.tv_bd_name, data.getBdName() + "");
        holder.setText(R.id.tv_time, data.getTime() + "");
        holder.setText(R.id.tv_order_num, data.getOrderNum() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
    }
}
