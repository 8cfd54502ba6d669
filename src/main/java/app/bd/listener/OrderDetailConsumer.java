/*
 * Success callback for the order-detail screen. It hides loading first. An accepted response is
 * parsed into ReceiverDetailData and stored on the activity. Its product list is then copied into
 * the activity's product collection and the detail is bound. Rejected responses go to handleResult
 * instead.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.OrderDetailActivity;
import cn.sydatra.bd.data.ReceiverDetailData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 成功消费者
 */
public class OrderDetailConsumer extends SuccessConsumer {
    public final OrderDetailActivity activity;
    public OrderDetailConsumer(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        BaseServiceData data = (BaseServiceData) o;

        activity.dismissLoading();

        String logTag = OrderDetailActivity.getTag(activity);
        if (LogUtils.checkResponse(data, LogUtils.newLogBuilder("getOrderDetailBySn data="), logTag,
                "40001")) {
            ReceiverDetailData resultData =
                    BaseActivity.gson.fromJson(data.getData(), ReceiverDetailData.class);

            OrderDetailActivity.setReceiverData(activity, resultData);

            // Clear followed by addAll replaces the products rather than appending, so a reload
            // with 3 products leaves exactly 3. The list is read back through getReceiverData,
            // which returns the object stored just above.
            OrderDetailActivity.getAllProducts(activity).clear();
            OrderDetailActivity.getAllProducts(activity).addAll(OrderDetailActivity.getReceiverData(activity).getProductList());

            OrderDetailActivity.bindDetail(activity);
        } else {
            super.handleResult(data);
        }
}

};
