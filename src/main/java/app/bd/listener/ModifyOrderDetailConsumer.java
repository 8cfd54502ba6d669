/*
 * Success callback for loading an order's details on the modify-order screen. Loading is hidden
 * first. When LogUtils.checkResponse accepts the response, the data is parsed as
 * ReceiverDetailData, stored on the activity and bound to the views. A rejected response is not
 * passed to handleResult.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ModifyOrderActivity;
import cn.sydatra.bd.data.ReceiverDetailData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 成功消费者
 */
public class ModifyOrderDetailConsumer extends SuccessConsumer {
    public final ModifyOrderActivity activity;
    public ModifyOrderDetailConsumer(ModifyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        BaseServiceData data = (BaseServiceData) o;

        activity.dismissLoading();

        final String logTag = ModifyOrderActivity.getTag(activity);
        if (LogUtils.checkResponse(data, LogUtils.newLogBuilder("getOrderDetailBySn data="), logTag,
                "40001")) {
            ReceiverDetailData receiverDetail =
                    BaseActivity.gson.fromJson(data.getData(), ReceiverDetailData.class);
            // bindOrderDetail receives only the activity, so the parsed detail has to be stored on
            // it before binding.
            ModifyOrderActivity.setReceiverDetail(activity, receiverDetail);
            ModifyOrderActivity.bindOrderDetail(activity);
        }
}

};
