/*
 * Success handler for an order-cancel request on the paid-records screen: it logs the whole
 * response under the activity's tag, and when isPerfectRight accepts it, it shows a
 * cancel-succeeded toast and reloads the records.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;
import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.RecordPaidActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class RecordPaidCancelSuccess extends SuccessConsumer {

    public final RecordPaidActivity activity;

    public RecordPaidCancelSuccess(RecordPaidActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void accept(Object serviceData) throws Exception {
        BaseServiceData data = (BaseServiceData) serviceData;
        String tag = RecordPaidActivity.getTag(activity);
        StringBuilder b = LogUtils.newStringBuilder("showListEntrance data=");
        Logger.log(tag, b.append(data.toString()).toString());
        // Any other response shows nothing here and leaves the list as it was, while the base
        // handler still receives it.
        if (data.isPerfectRight()) {
            ToastUtils.showToast(activity.context, "取消订单成功");
            RecordPaidActivity.refreshRecords(activity);
        }
        super.handleData(data);
    }
}
