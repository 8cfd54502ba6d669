/*
 * Success consumer for the info request of the logistics pending-delivery page. A fully successful
 * response whose data is not JSON null is parsed with the shared Gson into LogisticsOrderData and
 * given to the activity to fill the page.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.sydatra.bd.data.LogisticsOrderData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 物流单待送单页面 页面信息请求完成回调
 */
public class LogisticsProxyOrderInfoCallback extends SuccessConsumer {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyOrderInfoCallback(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;

        if (data.isPerfectRight() && !data.getData().isJsonNull()) {
            LogisticsOrderData logistics = BaseActivity.gson.fromJson(data.getData(), LogisticsOrderData.class);

            LogisticsProxyOrderActivity.fillOrderData(activity, logistics);
        }
        // Base result handling runs for every response, including failures and empty payloads,
        // after any page update.
        super.handleResult(data);
    }
}
