/*
 * An order-status task that runs on the activity's order handler. Each run triggers a QR request,
 * counts it in requestCount and re-posts itself 5 seconds later. Once the cached order state has a
 * non-zero pay state, it opens the finish screen with the order, doctor, clinic, brand, amounts,
 * test items and pay state. It then removes orderCountTask from the order handler and
 * requestQRCode from the poll handler.
 */
package app.bd.listener;

import android.content.Intent;

import cn.sydatra.bd.activity.FaceToFacePayActivity;
import cn.sydatra.bd.activity.FinishFaceToFacePayActivity;

import java.io.Serializable;

/**
 * 定时查询订单状态 5s 一次
 */
public class FaceToFacePayStatusTask implements Runnable{
    public final FaceToFacePayActivity activity;

    public FaceToFacePayStatusTask(FaceToFacePayActivity faceToFacePayActivity) {
        this.activity = faceToFacePayActivity;
    }

    @Override
    public void run() {
        FaceToFacePayActivity.triggerQrRequest(activity);
        activity.requestCount++;
        // The next run is scheduled before the state is checked, so the loop keeps going unless
        // the pending post is removed from the order handler below.
        FaceToFacePayActivity.getOrderHandler(activity).postDelayed(this, 5000L);
        // 支付状态不为0时跳转到完成页并停止轮询
        if (FaceToFacePayActivity.getOrderState(activity) != null && FaceToFacePayActivity.getOrderState(activity).getPayState().intValue() !=
                0) {
            // Reached only when getOrderState is non-null and its pay state is not 0. The null
            // test also guards the second getOrderState read in the condition, because &&
            // short-circuits.
            Intent intent = new Intent(activity.context, FinishFaceToFacePayActivity.class);
            intent.putExtra("orderSn", FaceToFacePayActivity.getOrderSn(activity));
            intent.putExtra("doctor_name", FaceToFacePayActivity.getDoctorName(activity));
            intent.putExtra("clinic_name", FaceToFacePayActivity.getClinicName(activity));
            intent.putExtra("brand_name", FaceToFacePayActivity.getBrandName(activity));
            intent.putExtra("pay_sum", FaceToFacePayActivity.getPaySum(activity));
            intent.putExtra("pay_vip", FaceToFacePayActivity.getVipPayAmount(activity));
            intent.putExtra("pay_clinic", FaceToFacePayActivity.getClinicPayAmount(activity));
            intent.putExtra("pay_spec", FaceToFacePayActivity.getSpecPayAmount(activity));
            // The test item list is cast to Serializable so it selects the Serializable putExtra
            // overload.
            intent.putExtra("test_item", (Serializable) FaceToFacePayActivity.getTestItems(activity));
            // The Integer pay state that caused the navigation is passed on as pay_state.
            intent.putExtra("pay_state", FaceToFacePayActivity.getOrderState(activity).getPayState());
            activity.startActivity(intent);
            // Both tasks are removed only after startActivity, so the finish screen is launched
            // before polling stops.
            FaceToFacePayActivity.getOrderHandler(activity).removeCallbacks(activity.orderCountTask);
            FaceToFacePayActivity.getPollHandler(activity).removeCallbacks(activity.requestQRCode);
        }
    }
}
