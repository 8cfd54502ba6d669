/*
 * Shows unpaid proxy-order records in the same item_record_paid layout as RefundOrderAdapter, with
 * order number, patient, clinic, doctor, cost and time. It shows the cancel button instead of the
 * refund one. A tap on the cancel button hands the record to cancelListener; the row itself has no
 * click handler.
 */
package app.bd.main.adapter;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.RecordPaidData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 未支付代下单记录，可取消订单：订单号、患者、诊所、医生、金额和时间。
 */
public class UnpaidOrderAdapter extends BaseRecyclerAdapter {

    public OnCancelListener cancelListener;

    public UnpaidOrderAdapter(Context context, List<RecordPaidData> data) {
        super(context, R.layout.item_record_paid, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        RecordPaidData data = (RecordPaidData) itemData;
        // Null fields show as "null", because "" is appended to each value.
        holder.setText(R.id.tv_order_sn, data.getSn() + "");
        holder.setText(R.id.tv_patient_name, data.getPatientName() + "");
        holder.setText(R.id.tv_clinic_name, data.getClinicName() + "");
        holder.setText(R.id.tv_doctor_name, data.getDoctorName() + "");
        holder.setText(R.id.tv_order_cost, data.getCost() + "");
        holder.setText(R.id.tv_order_time, data.getOrderTime() + "");
        // The button shows only when canCancel is exactly 1; any other value hides it with
        // View.GONE.
        holder.setVisibility(R.id.tv_cancel, data.getCanCancel() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        RecordPaidData data = (RecordPaidData) itemData;
        // cancelListener is read when the tap happens, so it can be set after the rows are bound;
        // when it is null, the tap is ignored.
        holder.setOnClickListener(R.id.tv_cancel, v -> {
            if (cancelListener != null) {
                cancelListener.onCancel(data);
            }
        });
    }

    /**
     * Receives the record whose cancel button was tapped.
     */
    public interface OnCancelListener {
        void onCancel(RecordPaidData data);
    }
}
