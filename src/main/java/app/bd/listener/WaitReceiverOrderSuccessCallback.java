/*
 * Success consumer for confirming pickup on the pending-pickup page. When LogUtils.checkResult
 * accepts the response, it shows a success toast and opens WaitReceiverSampleActivity with the
 * activity's clinic id under the "clinicId" extra. It then finishes the current page. Base result
 * handling runs in every case.
 */
package app.bd.listener;

import android.content.Intent;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;
import cn.sydatra.bd.activity.WaitReceiverSampleActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

/**
 * 待取单页面 确认取单请求完成回调
 */
public class WaitReceiverOrderSuccessCallback extends SuccessConsumer {

    public final WaitReceiverOrderListActivity activity;

    public WaitReceiverOrderSuccessCallback(WaitReceiverOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        // Loading is hidden before the check, so it clears even when the response is rejected.
        activity.hideLoading();

        if (LogUtils.checkResult(data, LogUtils.newBuilder("receiveOrderV0 data="), WaitReceiverOrderListActivity.getTag(activity), "40001")) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.get_order_success));
            Intent intent = new Intent(activity.context, WaitReceiverSampleActivity.class);
            intent.putExtra("clinicId", WaitReceiverOrderListActivity.getClinicId(activity));
            activity.startActivity(intent);
            // Finishing removes this page, so going back from the sample page skips the list that
            // was just confirmed.
            activity.finish();
        }
        super.handleResult(data);
    }
}
