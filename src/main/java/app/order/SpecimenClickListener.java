/*
 * Opens the specimen detail screen for one container through the ARouter path
 * /order/specimendetailactivity. It passes the container id as specimenId, its name as
 * specimenName and the order number as orderSn.
 */
package app.order;

import android.view.View;

import app.bd.listener.ReceiveSampleCallback;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.sydatra.bd.data.OrderDetailData;

import com.alibaba.android.arouter.launcher.ARouter;

public class SpecimenClickListener implements View.OnClickListener {
    public final ContainerAdapter adapter;
    public final OrderDetailData.ContainerListBean container;

    public SpecimenClickListener(ContainerAdapter adapter, OrderDetailData.ContainerListBean container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until the adapter has an action listener. That listener is cast to
        // ReceiveSampleCallback to reach its activity, from which getSn reads the order number.
        if (adapter.actionListener != null) {
            int specimenId = container.getContainerId();
            String specimenName = container.getContainerName();
            String orderSn = ReceiveSampleDetailActivity.getSn(((ReceiveSampleCallback) adapter.actionListener).activity);
            ARouter.getInstance().build("/order/specimendetailactivity")
                    .withInt("specimenId", specimenId)
                    .withString("orderSn", orderSn)
                    .withString("specimenName", specimenName)
                    .navigation();
        }
    }
}
