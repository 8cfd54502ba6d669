/*
 * Success handler for the order-detail request on the receive-sample screen. After the code check
 * passes, it parses the response twice, into an order and a separate original copy, then fills the
 * view; otherwise the base response handler runs.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.sydatra.bd.data.OrderDetailData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class ReceiveSampleDetailSuccess extends SuccessConsumer {

    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDetailSuccess(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) obj;
        activity.dismissLoading();
        if (LogUtils.logAndCheckCode(serviceData, LogUtils.builder("getOrderDetail data="), ReceiveSampleDetailActivity.getTag(activity), "40001")) {
            ReceiveSampleDetailActivity.setOrder(activity, BaseActivity.gson.fromJson(serviceData.getData(), OrderDetailData.class));
            // Parsing again instead of reusing the first object gives two independent instances,
            // so changes to the order do not touch the original.
            ReceiveSampleDetailActivity.setOriginalOrder(activity, BaseActivity.gson.fromJson(serviceData.getData(), OrderDetailData.class));
            ReceiveSampleDetailActivity.fillOrderView(activity);
        } else {
            // On a failed code check, the stored order objects keep their previous values.
            super.handleResponse(serviceData);
        }
    }
}
