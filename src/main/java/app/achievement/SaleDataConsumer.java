/*
 * Handles the personal performance response. Loading is dismissed first, whatever the outcome. A
 * response whose code matches is parsed into SaleData, stored on the fragment and in the shared
 * statistics manager, and the fragment then refreshes; any other code goes to the base handler.
 */
package app.achievement;

import app.bd.listener.AppUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.data.SaleData;
import cn.sydatra.bd.data.manager.StatisticDataManager;
import cn.pelrino.libnet.data.BaseServiceData;

public class SaleDataConsumer extends SuccessConsumer {

    public final PersonalAchievementFragment fragment;

    public SaleDataConsumer(final PersonalAchievementFragment achievementFragment) {
        this.fragment = achievementFragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        BaseServiceData ret = (BaseServiceData) object;
        fragment.dismissLoading();
        if ("40001".equals(ret.getCode())) {
            fragment.saleData = AppUtils.fromJson(ret.getData().toString(), SaleData.class);
            StatisticDataManager.getInstance().setDataSource(fragment.saleData);
            fragment.refreshContent();
        } else {
            super.handleResponse(ret);
        }
    }
}
