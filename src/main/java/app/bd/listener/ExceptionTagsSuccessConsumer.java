/*
 * Consumes the response of an exception-tag save. It hides the loading indicator, and on a fully
 * successful response it shows a saved toast and finishes the activity. Every response then goes
 * to the base handler, and when the abnormal type is 1 the sample detail screen opens for the
 * order sn.
 */
package app.bd.listener;

import android.content.Intent;

import app.rx.handler.SuccessConsumer;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.ExceptionTagsActivity;
import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

public class ExceptionTagsSuccessConsumer extends SuccessConsumer {
    public final ExceptionTagsActivity activity;

    public ExceptionTagsSuccessConsumer(ExceptionTagsActivity exceptionTagsActivity) {
        this.activity = exceptionTagsActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        activity.hideLoading();
        // isPerfectRight gates only the toast and finish; a response that fails this check still
        // reaches onResponse below.
        if (baseServiceData.isPerfectRight()) {
            ToastUtils.showToast(activity.context, activity.getResources().getString(R.string.save_success));
            activity.finish();
        }
        // This runs for success and failure alike, so the base handler sees the response even
        // after finish() was called.
        super.onResponse(baseServiceData);

        // This check does not look at the response result, so the detail screen opens whenever the
        // type is 1, whatever the save returned.
        if (ExceptionTagsActivity.getAbnormalType(activity) == 1) {
            Intent intent = new Intent(activity.context, ReceiveSampleDetailActivity.class);
            intent.putExtra("sn", ExceptionTagsActivity.getOrderSn(activity));
            activity.context.startActivity(intent);
        }
    }
}
