/*
 * Failure handler for the modify-order request. It logs the throwable under the activity's tag
 * with the updatePatientAndContainer prefix, shows a failure toast, and then hands the error to
 * the base ErrorConsumer.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.util.ToastUtils;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ModifyOrderActivity;

/**
 * 修改订单 - 请求失败处理
 */
public class ModifyOrderErrorConsumer extends ErrorConsumer{
    public final ModifyOrderActivity activity;

    public ModifyOrderErrorConsumer(ModifyOrderActivity modifyOrderActivity) {
        this.activity = modifyOrderActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        String tag = ModifyOrderActivity.getTag(activity);
        LogUtils.logError(throwable, LogUtils.newBuilder("updatePatientAndContainer throwable="), tag);
        ToastUtils.showToast(activity.context, "修改失败");
        // Called last, so the local log and toast happen before the base error handling.
        super.onError(throwable);
    }
}
