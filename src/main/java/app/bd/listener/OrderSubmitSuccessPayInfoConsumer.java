/*
 * Success path for the pay-info request on the order-submitted screen. A response that passes
 * checkResponse is parsed into the pay info and a per-product list, the adapter is refreshed, and
 * bindPayInfo fills the views. Any other response goes to handleFailure.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;
import cn.sydatra.bd.data.OrderPayInfoData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class OrderSubmitSuccessPayInfoConsumer extends SuccessConsumer {
    public final OrderSubmitSuccessActivity activity;

    public OrderSubmitSuccessPayInfoConsumer(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(BaseServiceData data) throws Exception {
        // The indicator is hidden first, so it closes whether the response passes or not.
        activity.hideLoading();
        String tag = activity.TAG;
        if (LogUtils.checkResponse(data, LogUtils.newBuilder("getOrderPayInfo data="), tag, "40001")) {
            activity.setPayInfo(BaseActivity.gson.fromJson(data.getData(), OrderPayInfoData.class));
            // Products are read a second time from the raw JSON object, and each element is parsed
            // and appended to productInfos. Nothing here clears the list, and an empty array adds
            // nothing.
            JsonArray orderProductInfos = data.getData().getAsJsonObject().get("orderProductInfos").getAsJsonArray();
            if (orderProductInfos != null && orderProductInfos.size() > 0) {
                for (JsonElement j : orderProductInfos) {
                    activity.productInfos.add(BaseActivity.gson.fromJson(j, OrderPayInfoData.OrderProductInfosDTO.class));
                }
            }

            activity.orderAdapter.notifyDataSetChanged();
            activity.bindPayInfo();
        } else {
            super.handleFailure(data);
        }
    }
}
