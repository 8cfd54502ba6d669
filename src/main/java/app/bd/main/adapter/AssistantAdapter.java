/*
 * Binds AssistantData rows, each showing a name and a phone, into item_select_people for choosing
 * a BD or an order taker. A click on a row goes to a PeopleSelectListener that receives this
 * adapter, the holder, the position and the item. onSelectListener is public so the owning screen
 * can set it.
 */
package app.bd.main.adapter;

import android.content.Context;

import app.order.PeopleSelectListener;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.AssistantData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 选择 BD / 接单人列表，点击一行交给 onSelectListener（位置与人员）。
 */
public class AssistantAdapter extends BaseRecyclerAdapter {

    public BaseRecyclerAdapter.OnItemEventListener onSelectListener;

    public AssistantAdapter(Context context, List<AssistantData> datas) {
        super(context, R.layout.item_select_people, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        AssistantData item = (AssistantData) data;
        // Appending "" turns a null name or phone into the text "null" instead of passing null.
        holder.setText(R.id.people_name, item.getAssistantName() + "");
        holder.setText(R.id.people_phone, item.getAssistantPhone() + "");
        // Both colours are set on every bind, so a recycled holder never keeps a colour from its
        // previous row.
        holder.setTextColorRes(R.id.people_name, context, R.color.color_303133);
        holder.setTextColorRes(R.id.people_phone, context, R.color.color_303133);
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        holder.itemView.setOnClickListener(new PeopleSelectListener(this, holder, position, (AssistantData) data));
    }
}
