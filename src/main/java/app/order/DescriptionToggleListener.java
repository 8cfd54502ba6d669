/*
 * Switches the container attention text between full length and two lines when the arrow is
 * tapped, then swaps the arrow icon and stores the new state in the item.
 */
package app.order;

import android.view.View;
import android.widget.TextView;

import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.OrderDetailData;
import cn.pelrino.spectrum.R;

public class DescriptionToggleListener implements View.OnClickListener {
    public final ContainerAdapter adapter;
    public final TextView descriptionView;
    public final ItemViewHolder holder;
    public final OrderDetailData.ContainerListBean container;

    public DescriptionToggleListener(ContainerAdapter adapter, TextView descriptionView, ItemViewHolder holder, OrderDetailData.ContainerListBean container) {
        this.adapter = adapter;
        this.descriptionView = descriptionView;
        this.holder = holder;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // A text that is cut now gets no line limit, otherwise it is set to 2 lines. The icon and
        // the stored flag are both read from isEllipsized after that change, and convert uses the
        // flag on the next bind.
        descriptionView.setMaxLines(adapter.isEllipsized(descriptionView) ? Integer.MAX_VALUE : 2);
        int res = adapter.isEllipsized(descriptionView) ? R.drawable.icon_show_up2 : R.drawable.icon_down_more2;
        holder.setBackgroundDrawable(R.id.v_down_more, adapter.context2.getResources().getDrawable(res));
        container.setDescriptionEllipsized(adapter.isEllipsized(descriptionView));
    }
}
