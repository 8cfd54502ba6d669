/*
 * Handles the brand-list response for ProxyOrderActivity. After hiding loading, it acts only when
 * isPerfectRight holds. It then rebuilds the activity's brand list from the JSON array and starts
 * project choosing. super.onSuccess runs at the end, whatever the outcome.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.ProxyOrderActivity;
import cn.sydatra.bd.data.ProjectBrandData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class ProxyOrderBrandConsumer extends SuccessConsumer{
    public final ProxyOrderActivity activity;

    public ProxyOrderBrandConsumer(ProxyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        activity.hideLoading();
        if(serviceData.isPerfectRight()) {
            JsonArray array = serviceData.getData().getAsJsonArray();
            // With a null or empty array, the old brands are kept and runStartProjectChoose is not
            // called.
            if(array != null && array.size() > 0) {
                ProxyOrderActivity.getProjectBrands(activity).clear();
                for(JsonElement _temp2 : array) {
                    ProjectBrandData data = BaseActivity.gson.fromJson(_temp2, ProjectBrandData.class);
                    // 默认品牌排在最前
                    if(data.getDefaultBrand() == 1) {
                        // Inserting at index 0 puts several default brands in reverse arrival
                        // order, e.g. defaults A then B give B, A, followed by the rest in arrival
                        // order.
                        ProxyOrderActivity.getProjectBrands(activity).add(0, data);
                    } else {
                        ProxyOrderActivity.getProjectBrands(activity).add(data);
                    }
                }
                ProxyOrderActivity.runStartProjectChoose(activity);
            }
        }
        super.onSuccess(serviceData);
    }
}
