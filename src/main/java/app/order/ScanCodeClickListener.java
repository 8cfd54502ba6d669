/*
 * Reports a scan request for one container to the adapter's actionListener. The container's
 * current index in ContainerAdapter.items is looked up at tap time.
 */
package app.order;

import android.view.View;

import cn.sydatra.bd.data.OrderDetailData;

public class ScanCodeClickListener implements View.OnClickListener {
    public final ContainerAdapter adapter;
    public final OrderDetailData.ContainerListBean item;

    public ScanCodeClickListener(ContainerAdapter adapter, OrderDetailData.ContainerListBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            // indexOf returns -1 when the item is no longer in the list, and that value is passed
            // on unchanged.
            adapter.actionListener.onScanContainer(adapter.items.indexOf(item));
        }
    }
}
