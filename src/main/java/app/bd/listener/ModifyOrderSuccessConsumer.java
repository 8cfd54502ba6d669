/*
 * Success handler for the modify-order request. It shows a toast and closes the screen on success,
 * and otherwise defers to the base response handling.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.util.ToastUtils;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ModifyOrderActivity;
import cn.pelrino.libnet.data.BaseServiceData;

/**
 * 修改订单 - 请求成功处理
 */

public class ModifyOrderSuccessConsumer extends SuccessConsumer{
    public final ModifyOrderActivity activity;

    public ModifyOrderSuccessConsumer(ModifyOrderActivity modifyOrderActivity) {
        this.activity = modifyOrderActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        String tag = ModifyOrderActivity.getTag(activity);
        // isSuccess logs the data with the updatePatientAndContainer prefix under the tag and
        // decides the outcome; it is also passed the code 40001. On a false result the base
        // onResponse handles the response and the screen stays open.
        if (LogUtils.isSuccess(baseServiceData, LogUtils.newBuilder("updatePatientAndContainer data="), tag, "40001")) {
            ToastUtils.showToast(activity.context, "修改成功");
            activity.finish();
        } else {
            super.onResponse(baseServiceData);
        }
    }
}
