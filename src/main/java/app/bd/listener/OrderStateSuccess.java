/*
 * Success handler for the order-state request on the order-submitted screen. It dismisses loading
 * and, when the code check passes, parses and stores the order state. With selected index 1 and
 * pay state 0 it opens FaceToFacePayActivity with the order and pay details. With any other index
 * and pay state 0, it shares the order to a WeChat mini program page if WeChat is installed. A
 * null state or a non-zero pay state shows the order_state_modify toast in both branches, and a
 * failed code check goes to the base response handler.
 */
package app.bd.listener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;
import app.wxapi.receiver.WxAppConfig;

import cn.sydatra.bd.activity.FaceToFacePayActivity;
import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;
import cn.sydatra.bd.data.OrderStateData;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class OrderStateSuccess extends SuccessConsumer {

    public final OrderSubmitSuccessActivity activity;

    public OrderStateSuccess(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) obj;
        activity.dismissLoading();
        // logAndCheckCode receives the response, a label, the tag and "40001"; only a true result
        // enters the parsing path.
        if (LogUtils.logAndCheckCode(serviceData, LogUtils.builder("getOrderState data="), OrderSubmitSuccessActivity.getTag(activity), "40001")) {
            // Stored before any branch so that later reads of getOrderState see this response.
            OrderSubmitSuccessActivity.setOrderState(activity, BaseActivity.gson.fromJson(serviceData.getData(), OrderStateData.class));
            if (OrderSubmitSuccessActivity.getSelectedIndex(activity) == 1) {
                // Null is tested first so getPayState is never called on a null state. getPayState
                // itself must be non-null for intValue.
                if (OrderSubmitSuccessActivity.getOrderState(activity) == null || OrderSubmitSuccessActivity.getOrderState(activity).getPayState().intValue() != 0) {
                    ToastUtils.showToast(activity.context, activity.getString(R.string.order_state_modify));
                } else {
                    Intent intent = new Intent(activity.context, FaceToFacePayActivity.class);
                    intent.putExtra("orderSn", OrderSubmitSuccessActivity.getOrderSn(activity));
                    // Every extra comes from getPayInfo, so the pay info and its discounts info,
                    // including the three discount values unboxed below, must be set before this
                    // response arrives. Otherwise a NullPointerException ends the callback.
                    intent.putExtra("doctor_name", OrderSubmitSuccessActivity.getPayInfo(activity).getDoctorName());
                    intent.putExtra("clinic_name", OrderSubmitSuccessActivity.getPayInfo(activity).getClinicName());
                    intent.putExtra("brand_name", OrderSubmitSuccessActivity.getPayInfo(activity).getBrandName());
                    intent.putExtra("pay_sum", OrderSubmitSuccessActivity.getPayInfo(activity).getThirdPartyPay());
                    intent.putExtra("pay_vip", OrderSubmitSuccessActivity.getPayInfo(activity).getDiscountsInfo().getDiscountPayVip().doubleValue());
                    intent.putExtra("pay_clinic", OrderSubmitSuccessActivity.getPayInfo(activity).getDiscountsInfo().getDiscountPayClinic().doubleValue());
                    intent.putExtra("pay_spec", OrderSubmitSuccessActivity.getPayInfo(activity).getDiscountsInfo().getDiscountPaySpec().doubleValue());
                    // The product list is cast to Serializable, so its runtime type must implement
                    // it or the cast throws.
                    intent.putExtra("test_item", (Serializable) OrderSubmitSuccessActivity.getProductInfos(activity));
                    activity.startActivity(intent);
                }
            } else if (OrderSubmitSuccessActivity.getOrderState(activity) == null) {
                ToastUtils.showToast(activity.context, activity.getString(R.string.order_state_modify));
            } else if (OrderSubmitSuccessActivity.getOrderState(activity).getPayState().intValue() != 0) {
                ToastUtils.showToast(activity.context, activity.getString(R.string.order_state_modify));
            } else if (WxAppConfig.getInstance(activity.context).isWechatInstalled(activity.context)) {
                // Share the order to the WeChat mini program so someone else can pay it
                String str = LogUtils.builder("/pages/others-pay/others-pay?orderSn=").append(OrderSubmitSuccessActivity.getOrderSn(activity)).append("&source=bdapp").toString();
                WxAppConfig wxAppConfig = WxAppConfig.getInstance(activity.context);
                String str2 = wxAppConfig.appId;
                // A new API instance is created from the config's app id and context for this one
                // send.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(wxAppConfig.context, str2);
                WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
                wXMiniProgramObject.webpageUrl = "http://www.qq.com";
                wXMiniProgramObject.miniprogramType = 0;
                wXMiniProgramObject.userName = "gh_xxxxxxxxxxxx";
                // The path carries the order number and source=bdapp as query parameters; for
                // example, order "A1" gives
                // "/pages/others-pay/others-pay?orderSn=A1&source=bdapp".
                wXMiniProgramObject.path = str;
                WXMediaMessage wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
                // The thumbnail is the icon_other_pay drawable, encoded as PNG bytes for
                // thumbData. PNG encoding ignores the quality value 100.
                Bitmap thumbBitmap = BitmapFactory.decodeResource(wxAppConfig.context.getResources(), R.drawable.icon_other_pay);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                thumbBitmap.compress(compressFormat, 100, byteArrayOutputStream);
                wXMediaMessage.thumbData = byteArrayOutputStream.toByteArray();
                wXMediaMessage.title = "";
                wXMediaMessage.description = "";
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = wXMediaMessage;
                req.scene = 0;
                // sendReq hands the request to WeChat; this handler neither waits for nor reads a
                // result.
                wxApi.sendReq(req);
            } else {
                Context context = activity.context;
                ToastUtils.showToast(context, context.getString(R.string.please_install_wechat));
            }
        } else {
            // A failed code check leaves the stored order state unchanged and lets the base class
            // handle the response.
            super.handleResponse(serviceData);
        }
    }
}
