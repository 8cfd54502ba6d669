/*
 * Toggles the selection of a push-state option in the order filter dialog. Clicking an unselected
 * item selects it only if the item is non-null and has a non-null code. Clicking a selected item
 * always deselects it. Each item keeps its own flag, so several states can be selected at once.
 */
package app.bd.listener;

import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.sydatra.bd.data.OrderStatusData;

import java.util.List;

/**
 * 工单筛选弹窗——推送状态选项点击
 */
public class SiftDialogPushStateItemClickListener implements BaseListAdapter.OnChildClickListener {

    public final SiftDialogActivity activity;

    public SiftDialogPushStateItemClickListener(SiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View view, ViewHolder holder, int position) {
        List<OrderStatusData.PushStateListData> list = SiftDialogActivity.getPushOrderStateAdapter(activity).items;
        if (!list.get(position).isSelected()) {
            List<OrderStatusData.PushStateListData> clickList = SiftDialogActivity.getPushOrderStateAdapter(activity).items;
            // Entries without a code can never be selected here, so the selected push states are
            // always ones that carry a code.
            if (clickList.get(position) != null) {
                List<OrderStatusData.PushStateListData> nowList = SiftDialogActivity.getPushOrderStateAdapter(activity).items;
                if (nowList.get(position).getCode() != null) {
                    List<OrderStatusData.PushStateListData> trueList = SiftDialogActivity.getPushOrderStateAdapter(activity).items;
                    trueList.get(position).setSelected(true);
                }
            }
        } else {
            List<OrderStatusData.PushStateListData> falseList = SiftDialogActivity.getPushOrderStateAdapter(activity).items;
            falseList.get(position).setSelected(false);
        }
        // The adapter redraws after every click, even when a codeless entry left nothing changed.
        SiftDialogActivity.getPushOrderStateAdapter(activity).notifyDataSetChanged();
    }


}
