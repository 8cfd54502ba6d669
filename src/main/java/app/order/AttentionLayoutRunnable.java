/*
 * Posted to run once the status TextView knows its line count. It sets the visibility of the more
 * toggle through ContainerAdapter and records on the item when the text was cut.
 */
package app.order;

import android.view.View;
import android.widget.TextView;

import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.OrderDetailData;

/**
 * Runs after the attention text is laid out: shows the "more" toggle when the text is cut, or when
 * it is shown whole (descriptionEllipsized false) over more than the two collapsed lines.
 */
public class AttentionLayoutRunnable implements Runnable {
    public final ContainerAdapter adapter;
    public final View vMore;
    public final OrderDetailData.ContainerListBean item;
    public final TextView tvStatus;
    public final ItemViewHolder holder;

    public AttentionLayoutRunnable(ContainerAdapter adapter, View vMore, OrderDetailData.ContainerListBean item, TextView tvStatus, ItemViewHolder holder) {
        this.adapter = adapter;
        this.vMore = vMore;
        this.item = item;
        this.tvStatus = tvStatus;
        this.holder = holder;
    }

    @Override
    public void run() {
        boolean ellipsized = adapter.isEllipsized(tvStatus);
        // An expanded text keeps its toggle so it can be collapsed again.
        adapter.setVisible(vMore, ellipsized || !item.isDescriptionEllipsized() && tvStatus.getLineCount() > 2);
        if (ellipsized) {
            // This runnable only sets the flag; it never clears it.
            item.setDescriptionEllipsized(true);
        }
    }
}
