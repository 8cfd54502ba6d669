/*
 * Success handler for AchievementFragment's sales request; it dismisses loading first. When
 * checkResponse accepts code "40001", the payload is parsed as SaleData and published to
 * StatisticDataManager. It is then stored on the fragment before refreshContent redraws. Any other
 * response goes to SuccessConsumer's handleResponse.
 */
package app.achievement;

import app.bd.listener.AppUtils;
import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.data.SaleData;
import cn.sydatra.bd.data.manager.StatisticDataManager;
import cn.pelrino.libnet.data.BaseServiceData;

public class SaleListConsumer extends SuccessConsumer {

    private final AchievementFragment owner;

    public SaleListConsumer(AchievementFragment owner) {
        this.owner = owner;
    }


    @Override
    public void accept(Object obj) throws Exception {
        final BaseServiceData data = (BaseServiceData)obj;
        this.owner.dismissLoading();
        String tag = AchievementFragment.getClassName(this.owner);
        if (LogUtils.checkResponse(data, LogUtils.newBuilder("getSaleListOfSubordinate data="), tag, "40001")) {
            SaleData fromJson = AppUtils.fromJson(data.getData().toString(), SaleData.class);
            StatisticDataManager.getInstance().setDataSource(fromJson);
            // saleData must be set before refreshContent, which redraws from it.
            this.owner.saleData = fromJson;
            this.owner.refreshContent();
            // Returning here means the generic handleResponse runs only for rejected responses.
            return;
        }
        super.handleResponse(data);
    }
}
