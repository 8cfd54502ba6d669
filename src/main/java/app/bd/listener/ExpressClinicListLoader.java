/*
 * Fills ExpressDeliveryExampleActivity's express-company list from a response and tells the info
 * adapter to redraw. The operate string goes only to the SuccessConsumer base.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.sydatra.bd.data.ExpressCompanyInfoData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class ExpressClinicListLoader extends SuccessConsumer {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressClinicListLoader(ExpressDeliveryExampleActivity activity, String operate) {
        super(operate);
        this.activity = activity;

    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        activity.hideLoading();
        // The list is updated only when the code check passes for the tag and "40001".
        if (LogUtils.logAndCheckCode(serviceData, new StringBuilder("getClinicListOfSuborfinate data"),
                ExpressDeliveryExampleActivity.getTag(activity), "40001")) {
            JsonArray dataArray = serviceData.getData().getAsJsonArray();
            // The list is cleared only when the new array has at least one element. An empty or
            // null array leaves the companies from the last load in place. For example, 3
            // companies loaded earlier and 0 returned now still shows 3.
            if (dataArray != null && dataArray.size() > 0) {
                ExpressDeliveryExampleActivity.getExpressCompanies(activity).clear();
                for (JsonElement jsonElement : dataArray) {
                    ExpressCompanyInfoData expressCompany = BaseActivity.gson
                            .fromJson(jsonElement, ExpressCompanyInfoData.class);
                    ExpressDeliveryExampleActivity.getExpressCompanies(activity).add(expressCompany);
                }
            }
            // The adapter is notified after any response that passes the check, even when the list
            // did not change.
            ExpressDeliveryExampleActivity.getInfoAdapter(activity).notifyDataSetChanged();
        }
        super.handleResponse(serviceData);

    }
}
