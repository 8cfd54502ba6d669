/*
 * Lists ReceiptData entries by clinic name and hands the tapped entry to onItemClickListener. The
 * layout is passed in but must contain tv_lab_name. Items are cast to ReceiptData in both convert
 * and bindView.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ReceiptData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 诊所名称选择列表，一行一个名称。
 */
public class LabInfoAdapter extends BaseRecyclerAdapter {

    public OnItemClickListener onItemClickListener;

    public LabInfoAdapter(Context context, int layoutId, List<ReceiptData> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ReceiptData data = (ReceiptData) itemData;
        // A null clinic name is shown as "null".
        holder.setText(R.id.tv_lab_name, data.getClinicName() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        ReceiptData data = (ReceiptData) itemData;
        holder.itemView.setOnClickListener(v -> {
            // The tap is dropped while no listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ReceiptData info);
    }
}
