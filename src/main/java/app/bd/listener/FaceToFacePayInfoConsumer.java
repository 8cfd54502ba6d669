/*
 * Success callback for the face-to-face pay screen's pay-info request. It hides loading first. If
 * LogUtils.checkResponse accepts the response, it parses the data as QRCodeData, stores it on the
 * activity and refreshes the view. A rejected response only ends the loading state here, and
 * handleResult is not called.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.FaceToFacePayActivity;
import cn.sydatra.bd.data.QRCodeData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class FaceToFacePayInfoConsumer extends SuccessConsumer {
    public final FaceToFacePayActivity activity;
    public FaceToFacePayInfoConsumer(FaceToFacePayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        BaseServiceData serviceData = (BaseServiceData) o;

        activity.dismissLoading();

        String logTag = FaceToFacePayActivity.getTagText(activity);
        if (LogUtils.checkResponse(serviceData, LogUtils.newLogBuilder("getOrderPayInfo data="), logTag, "40001")) {
            QRCodeData qrCodeData = BaseActivity.gson.fromJson(serviceData.getData(), QRCodeData.class);
            FaceToFacePayActivity.setQrCodeData(activity, qrCodeData);
            FaceToFacePayActivity.refreshView(activity);
        }

}

};
