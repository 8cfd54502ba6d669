/*
 * Loads the brand list for the logistics center and then opens the proxy-order screen with it. The
 * loading indicator is dismissed first. On a fully successful response with non-null data, each
 * array element is parsed with the shared BaseActivity.gson into LabBrandData and placed in the
 * activity's brand list. LogisticsProxyOrderActivity.start then receives the clinic name and id,
 * that list, and the index and keyword given to the constructor. The inherited response handling
 * always runs last.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.LogisticsCenterActivity;
import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.sydatra.bd.data.LabBrandData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class LogisticsBrandsCallback extends SuccessConsumer {
    private final LogisticsCenterActivity activity;
    /**
     * Neither index nor keyword is used here. Both are passed unchanged to the proxy-order screen.
     */
    private final int index;
    private final String keyword;

    public LogisticsBrandsCallback(LogisticsCenterActivity logisticsCenterActivity, int i, String str) {
        super();
        activity = logisticsCenterActivity;
        index = i;
        keyword = str;
    }

    @Override
    public void accept(BaseServiceData response) throws Exception {
        activity.dismissLoading();
        if (response.isPerfectRight() && !response.getData().isJsonNull()) {
            JsonArray list = response.getData().getAsJsonArray();
            if (list != null) {
                // An empty array keeps the existing brand list and opens no screen. The old list
                // is cleared only when there is something to replace it.
                if (list.size() > 0) {
                    LogisticsCenterActivity.getBrandList(activity).clear();
                    for (JsonElement item : list) {
                        LabBrandData labBrandData = BaseActivity.gson.fromJson(item, LabBrandData.class);
                        // the default brand goes first
                        if (labBrandData.getIsDefault().intValue() == 1) {
                            LogisticsCenterActivity.getBrandList(activity).add(0, labBrandData);
                        } else {
                            LogisticsCenterActivity.getBrandList(activity).add(labBrandData);
                        }
                    }
                    LogisticsProxyOrderActivity.start(activity.context, LogisticsCenterActivity.getClinicName(activity), LogisticsCenterActivity.getClinicId(activity), LogisticsCenterActivity.getBrandList(activity), index, keyword);
                }
            }
        }
        super.handleResponse(response);
    }
}
