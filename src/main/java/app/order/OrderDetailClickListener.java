/*
 * On tap, stores the row's order id and order number on the shared ReceiveSampleAdapter. It then
 * opens the exception-tags page with those values and the adapter's clinic address and name.
 */
package app.order;

import android.app.Activity;
import android.view.View;

import app.ui.helper.Navigator;

import cn.sydatra.bd.data.RecevierSampleData;

public class OrderDetailClickListener implements View.OnClickListener {
    public final ReceiveSampleAdapter host;
    public final RecevierSampleData.OrderTakenListData.OrderBriefInfoListData orderInfo;

    public OrderDetailClickListener(ReceiveSampleAdapter host,
                                    RecevierSampleData.OrderTakenListData.OrderBriefInfoListData orderInfo) {
        this.host = host;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        // These adapter fields are shared by all rows, so they hold the last tapped row; they are
        // written first so the page call below passes this row's values.
        host.orderId = orderInfo.getId();
        host.order = orderInfo.getOrderSn();
        // The cast assumes the adapter's context is an Activity; any other context throws
        // ClassCastException.
        Navigator.getInstance().openExceptionTagsPage((Activity) host.context, host.clinicAddress,
                host.clinicName, host.orderId, host.order);
    }
}
