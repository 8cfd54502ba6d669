/*
 * Handles a click on an item in the sift dialog's delivery state list. It toggles the selected
 * flag of the logistics state item at the clicked position and then refreshes the delivery state
 * adapter, so one click changes at most one item.
 */
package app.bd.listener;

import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.sydatra.bd.data.OrderStatusData;

/**
 * 物流状态点击事件
 */

public class SiftDialogItemClickListener implements  BaseListAdapter.OnChildClickListener{
    public final SiftDialogActivity activity;

    public SiftDialogItemClickListener(SiftDialogActivity siftDialogActivity) {
        this.activity = siftDialogActivity;
    }

    /**
     * 切换被点击的物流状态的选中状态，position表示第几个Item
     */
    @Override public void onChildClick(View view, ViewHolder viewHolder, int position) {
        // Deselecting has no further condition, while selecting needs a non-null item with a
        // non-null code. As a result, an item with a null code can never become selected by a
        // click.
        if (((OrderStatusData.LogisticsStateListData) SiftDialogActivity.getDeliveryStateAdapter(activity).items.get(position)).isSelected()) {
            ((OrderStatusData.LogisticsStateListData) SiftDialogActivity.getDeliveryStateAdapter(activity).items.get(position)).setSelected(false);
        } else {
            // If the item or its code is null, nothing changes, but the adapter below is still
            // notified.
            if (SiftDialogActivity.getDeliveryStateAdapter(activity).items.get(position) != null &&
                ((OrderStatusData.LogisticsStateListData) SiftDialogActivity.getDeliveryStateAdapter(activity).items.get(position)).getCode() != null) {
                ((OrderStatusData.LogisticsStateListData) SiftDialogActivity.getDeliveryStateAdapter(activity).items.get(position)).setSelected(true);
            }
        }
        // 通知视图
        SiftDialogActivity.getDeliveryStateAdapter(activity).notifyDataSetChanged();
    }
}
