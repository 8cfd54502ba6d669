/*
 * Handles a successful sales data response for SaleListFragment. After hiding the loading
 * indicator, code "40001" parses the data into SaleData, stores it on the owner and in the
 * StatisticDataManager singleton, and redraws the owner. Any other code is passed to
 * SuccessConsumer.onResult.
 */
package app.achievement;

import app.bd.listener.AppUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.data.SaleData;
import cn.sydatra.bd.data.manager.StatisticDataManager;
import cn.pelrino.libnet.data.BaseServiceData;

public class SaleDataSuccessCallback extends SuccessConsumer {
    public final SaleListFragment owner;

    public SaleDataSuccessCallback(SaleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object data) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) data;

        owner.dismissLoading();

        if ("40001".equals(baseServiceData.getCode())) {
            // The data is converted to a JSON string and parsed into SaleData. It is stored before
            // refreshContent runs, so the redraw sees the new data.
            owner.saleData = AppUtils.fromJson(baseServiceData.getData().toString(), SaleData.class);
            StatisticDataManager.getInstance().setDataSource(owner.saleData);
            owner.refreshContent();
        } else {
            super.onResult(baseServiceData);
        }
    }
}
