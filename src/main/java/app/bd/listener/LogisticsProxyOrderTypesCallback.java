/*
 * Success consumer for the abnormal-tag request on the logistics pending-delivery page. A
 * non-empty JSON array replaces the activity's abnormal-type list one element at a time. The
 * activity then reapplies the order's selection and opens the type dialog. A null or empty payload
 * keeps the old list and shows nothing.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.sydatra.bd.data.OrderAbnormalTypeData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

/**
 * 物流单待送单页面 异常标签请求完成回调处理逻辑
 */
public class LogisticsProxyOrderTypesCallback extends SuccessConsumer {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyOrderTypesCallback(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;

        // Only the shape of the payload is checked here, not a success flag. Gson's getAsJsonArray
        // throws if the data is some other kind of element, so this check relies on the payload
        // being an array. A size of zero keeps the previous list.
        if (!data.getData().isJsonNull() && data.getData().getAsJsonArray() != null && data.getData().getAsJsonArray().size() > 0) {
            data.getData().getAsJsonArray();
            LogisticsProxyOrderActivity.getAbnormalTypes(activity).clear();
            for (JsonElement jsonElement : data.getData().getAsJsonArray()) {
                LogisticsProxyOrderActivity.getAbnormalTypes(activity).add(BaseActivity.gson.fromJson(jsonElement, OrderAbnormalTypeData.class));
            }
            // The selection is reapplied before the dialog opens, so the dialog shows the current
            // choice.
            LogisticsProxyOrderActivity.applyOrderAbnormalSelection(activity);
            LogisticsProxyOrderActivity.showAbnormalTypeDialog(activity);
        }
        super.handleResult(data);
    }
}
