/*
 * Connects adapter clicks to the activity's selection state. It flips the order's select flag,
 * adds the order to or removes it from the activity's list, then pushes that list into the adapter
 * and refreshes the count. All access goes through WaitReceiverOrderListActivity's static
 * accessors.
 */
package bd.core.main.listener;

import bd.core.main.adapter.WaitReceiverOrderAdapter;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;
import cn.sydatra.bd.data.ReceiveOrderData;

import java.util.List;

/**
 * Toggles one order in the selection, then refreshes the list and the confirm count.
 */
public class WaitReceiverOrderSelectListener implements WaitReceiverOrderAdapter.OnOrderSelectListener {

    public final WaitReceiverOrderListActivity activity;

    public WaitReceiverOrderSelectListener(WaitReceiverOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderSelected(ReceiveOrderData.ReceiversData.OrdersData order) {
        List<ReceiveOrderData.ReceiversData.OrdersData> selectedOrders = WaitReceiverOrderListActivity.getSelectedOrders(activity);
        // Whether the order is in the list, not its own flag, decides the direction. The flag and
        // the list are changed together so they stay in step.
        if (selectedOrders.contains(order)) {
            order.setSelect(false);
            selectedOrders.remove(order);
        } else {
            order.setSelect(true);
            selectedOrders.add(order);
        }
        // The adapter copies the list and redraws, so the icons pick up the flag just changed.
        WaitReceiverOrderListActivity.getAdapter(activity).setSelectedOrders(selectedOrders);
        WaitReceiverOrderListActivity.updateSelectCount(activity);
    }
}
