/*
 * Success handler for the sales-search request: after dismissing the loading indicator, it parses
 * the payload into SaleData, stores it on the activity and re-renders, but only when the response
 * code matches.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.AchievementSearchActivity;
import cn.sydatra.bd.data.SaleData;
import cn.pelrino.libnet.data.BaseServiceData;

public class SearchSaleSuccess extends SuccessConsumer {

    public final AchievementSearchActivity activity;

    public SearchSaleSuccess(AchievementSearchActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void accept(Object serviceData) throws Exception {
        BaseServiceData data = (BaseServiceData) serviceData;
        activity.dismissLoading();
        // The payload is turned back into a JSON string for AppUtils.fromJson; any other code
        // keeps the old data.
        if ("40001".equals(data.getCode())) {
            SaleData saleData = AppUtils.fromJson(data.getData().toString(), SaleData.class);
            AchievementSearchActivity.setSaleData(activity, saleData);
            AchievementSearchActivity.renderPerformance(activity);
        }
        super.handleData(data);
    }
}
