/*
 * Toggles the selection of a report-state option in the order filter dialog. Clicking an
 * unselected item selects it only if the item is non-null and has a non-null code. Clicking a
 * selected item always deselects it. Flags are kept per item, so any number of report states can
 * be selected together.
 */
package app.bd.listener;

import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.sydatra.bd.data.OrderStatusData;

import java.util.List;

/**
 * 工单筛选弹窗——报告状态选项点击
 */
public class SiftDialogReportStateItemClickListener implements BaseListAdapter.OnChildClickListener {

    public final SiftDialogActivity activity;

    public SiftDialogReportStateItemClickListener(SiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View view, ViewHolder holder, int position) {
        List<OrderStatusData.ReportStateListData> list = SiftDialogActivity.getReportStateAdapter(activity).items;
        if (!list.get(position).isSelected()) {
            List<OrderStatusData.ReportStateListData> clickList = SiftDialogActivity.getReportStateAdapter(activity).items;
            // Entries without a code can never be selected here, so the selected report states are
            // always ones that carry a code.
            if (clickList.get(position) != null) {
                List<OrderStatusData.ReportStateListData> nowList = SiftDialogActivity.getReportStateAdapter(activity).items;
                if (nowList.get(position).getCode() != null) {
                    List<OrderStatusData.ReportStateListData> trueList = SiftDialogActivity.getReportStateAdapter(activity).items;
                    trueList.get(position).setSelected(true);
                }
            }
        } else {
            List<OrderStatusData.ReportStateListData> falseList = SiftDialogActivity.getReportStateAdapter(activity).items;
            falseList.get(position).setSelected(false);
        }
        // The adapter redraws after every click, even when a codeless entry left nothing changed.
        SiftDialogActivity.getReportStateAdapter(activity).notifyDataSetChanged();
    }
}
