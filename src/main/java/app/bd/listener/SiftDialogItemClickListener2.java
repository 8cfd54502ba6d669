/*
 * Toggles one pay-state entry in the sift dialog's payment status list when its row is clicked. An
 * unselected entry becomes selected only if its code is non-null. A selected entry is deselected
 * after the current pay-state ids and their count have been logged.
 */
package app.bd.listener;

import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;
import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.sydatra.bd.data.OrderStatusData;

import java.util.List;

public class SiftDialogItemClickListener2 implements BaseListAdapter.OnChildClickListener {

    public final SiftDialogActivity activity;

    public SiftDialogItemClickListener2(SiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View view, ViewHolder holder, int position) {
        // boo is always true and is only the value passed to setSelected in the selecting branch.
        boolean boo = true;
        // The adapter's items list is fetched from the activity again at each step instead of
        // being kept in a local variable.
        List<OrderStatusData.PayStateListData> payStateItems = SiftDialogActivity.getPayStatusAdapter(this.activity).items;
        if (!((payStateItems != null ? payStateItems.get(position) : null).isSelected())) {
            List<OrderStatusData.PayStateListData> payStateItems2 = SiftDialogActivity.getPayStatusAdapter(this.activity).items;

            OrderStatusData.PayStateListData data = null;
            if (payStateItems2 != null) {
                data = payStateItems2.get(position);
            }
            if (data != null) {
                List<OrderStatusData.PayStateListData> paystateItems3 = SiftDialogActivity.getPayStatusAdapter(this.activity).items;
                data = null;
                if (paystateItems3 != null) {
                    data = paystateItems3.get(position);
                }
                // An entry whose code is null stays unselected, so clicking it changes nothing
                // apart from the redraw below.
                if ((data).getCode() != null) {
                    List<OrderStatusData.PayStateListData> paystateItems4 = SiftDialogActivity.getPayStatusAdapter(this.activity).items;
                    data = null;
                    if (paystateItems4 != null) {
                        data = paystateItems4.get(position);
                    }
                    (data).setSelected(boo);
                }
            }
        } else {
            // The logged ids come from getPayStateIds, which this click does not change. Only the
            // selected flag of the item is cleared.
            Logger.log(SiftDialogActivity.getTag(this.activity), LogUtils.newBuilder("支付状态选中的值22222222222==========").append(SiftDialogActivity.getPayStateIds(this.activity).size()).toString());
            Logger.log(SiftDialogActivity.getTag(this.activity), LogUtils.newBuilder("支付状态选中的值111111==========").append(SiftDialogActivity.getPayStateIds(this.activity).toString()).toString());
            List<OrderStatusData.PayStateListData> payStateAdapter = SiftDialogActivity.getPayStatusAdapter(this.activity).items;
            (payStateAdapter != null ? payStateAdapter.get(position) : null).setSelected(false);
        }
        // Every click ends with a redraw, so the row shows its new selected state.
        SiftDialogActivity.getPayStatusAdapter(this.activity).notifyDataSetChanged();
    }
}
