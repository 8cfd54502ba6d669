/*
 * Handles a tap on a person row of app.bd.main.adapter.AssistantAdapter, which is a different
 * class from the AssistantAdapter in this package. It turns the name and phone text blue, then
 * reports the position and AssistantData through the owner's onSelectListener.
 */
package app.order;

import android.view.View;

import app.bd.main.adapter.AssistantAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.AssistantData;
import cn.pelrino.spectrum.R;

public class PeopleSelectListener implements View.OnClickListener {
    public final AssistantAdapter owner;
    public final ItemViewHolder holder;
    public final int position;
    public final AssistantData data;

    public PeopleSelectListener(AssistantAdapter owner, ItemViewHolder holder, int position,
                                AssistantData data) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // Only the selected color is applied here; no other row is reset and the data's selected
        // flag is left unchanged.
        holder.setTextColorRes(R.id.people_name, owner.context, R.color.color_4672DC);
        holder.setTextColorRes(R.id.people_phone, owner.context, R.color.color_4672DC);
        owner.onSelectListener.onItemEvent(position, data);
    }
}
