/*
 * Lists sample order items with a selection icon and keeps a parallel selectedList of the checked
 * items. A tap flips the item's own select flag, adds the item to selectedList or removes it,
 * redraws all rows and passes selectedList to listener. convert draws the icon from each item's
 * isSelect flag, so the flag and the list have to be kept in step by whatever changes either one.
 */
package app.main.bd.adapter;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.SendSampleData;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 送样选择列表：点击条目切换勾选，并把当前已选列表交给 listener。
 */
public class SendSampleAdapter extends BaseRecyclerAdapter {

    /**
     * Receives event code 0 together with the live selectedList itself, not a copy, after every
     * toggle.
     */
    public ObjectCallback listener;
    /**
     * Membership is tested with contains and remove, so it relies on the item's equals.
     */
    public List<SendSampleData.OrderItemTakerData.OrderItemListData> selectedList = new ArrayList<>();

    public SendSampleAdapter(Context context, List<SendSampleData.OrderItemTakerData.OrderItemListData> datas) {
        super(context, R.layout.item_send_sample, datas);
    }

    /**
     * Replaces the selection (not the rows) and redraws.
     */
    public void setData(List<SendSampleData.OrderItemTakerData.OrderItemListData> selected) {
        // Clearing first means the given list replaces the old selection instead of adding to it.
        // Item flags are left as they are, so the icons still show each item's own flag.
        selectedList.clear();
        selectedList.addAll(selected);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        SendSampleData.OrderItemTakerData.OrderItemListData item = (SendSampleData.OrderItemTakerData.OrderItemListData) data;
        holder.setText(R.id.tv_order_sn, item.getSn() + "");
        holder.setText(R.id.tv_patient_name, item.getPatientName() + "");
        holder.setText(R.id.tv_clinic_name, item.getClinicName() + "");
        holder.setText(R.id.tv_sample_num, item.getSampleNum() + "");
        holder.setImageRes(R.id.iv_select, item.isSelect() ? R.drawable.icon_selected : R.drawable.icon_unselect);
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        SendSampleData.OrderItemTakerData.OrderItemListData item = (SendSampleData.OrderItemTakerData.OrderItemListData) data;
        holder.itemView.setOnClickListener(v -> {
            // Example: tapping an item already in selectedList sets its flag false and removes it,
            // so a second tap on the same row undoes the first.
            if (selectedList.contains(item)) {
                item.setSelect(false);
                selectedList.remove(item);
            } else {
                item.setSelect(true);
                selectedList.add(item);
            }
            // Redraws every row because the icon is drawn in convert, not here.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onEvent(0, selectedList);
            }
        });
    }
}
