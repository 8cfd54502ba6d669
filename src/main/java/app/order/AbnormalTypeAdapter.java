/*
 * Shows a list of order exception types, each row with the type's text and a check box that
 * mirrors the item's checked flag. convert writes the text and the check state from the item.
 * bindView attaches a check-change listener bound to the row's item, and sends a tap anywhere on
 * the row to a listener that holds that row's check box.
 */
package app.order;

import android.content.Context;
import android.widget.CheckBox;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.OrderAbnormalTypeData;
import cn.pelrino.spectrum.R;

import java.util.List;

public class AbnormalTypeAdapter extends BaseRecyclerAdapter {

    public AbnormalTypeAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        OrderAbnormalTypeData item = (OrderAbnormalTypeData) data;
        holder.setText(R.id.tv_exception_type, item.getValue());
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check_box);
        checkBox.setChecked(item.isCheck());
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        OrderAbnormalTypeData item = (OrderAbnormalTypeData) data;
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check_box);
        checkBox.setOnCheckedChangeListener(new AbnormalTypeCheckListener(this, holder, item));
        holder.setOnClickListener(R.id.ll_abnormal_item, new AbnormalItemClickListener(this, checkBox));
    }
}
