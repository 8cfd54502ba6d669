/*
 * Success callback for the face-to-face pay order-state request. When LogUtils.checkResponse
 * accepts the response, the data is parsed as OrderStateData and stored on the activity. Otherwise
 * the response goes to the inherited handleResult. Unlike the pay-info callback, it never touches
 * the loading indicator.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.FaceToFacePayActivity;
import cn.sydatra.bd.data.OrderStateData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class FaceToFacePayOrderStateConsumer extends SuccessConsumer {
    public final FaceToFacePayActivity activity;
    public FaceToFacePayOrderStateConsumer(FaceToFacePayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        BaseServiceData serviceData = (BaseServiceData) o;

        String logTag = FaceToFacePayActivity.getTagText(activity);
        if (LogUtils.checkResponse(serviceData, LogUtils.newLogBuilder("getOrderState data="), logTag,
                "40001")) {
            OrderStateData orderStateData = BaseActivity.gson.fromJson(serviceData.getData(),
                    OrderStateData.class);

            FaceToFacePayActivity.setOrderState(activity, orderStateData);
        } else {
            super.handleResult(serviceData);
        }

}

};
