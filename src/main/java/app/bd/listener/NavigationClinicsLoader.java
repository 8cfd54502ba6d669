/*
 * Fills NavigationActivity's clinic list from a response, numbering each clinic by its position.
 * It then redraws the panel and asks for a location fix. The refresh indicator is stopped for
 * every response, matching or not.
 */
package app.bd.listener;

import app.location.LocationManager2;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.NavigationActivity;
import cn.sydatra.bd.data.NavigationClinicData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class NavigationClinicsLoader extends SuccessConsumer {
    public final NavigationActivity activity;

    public NavigationClinicsLoader(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        // Only a response whose code equals "40001" replaces the list. Any other code leaves the
        // list, the panel and the location untouched.
        if ("40001".equals(serviceData.getCode())) {
            // The list is cleared before the array is read, so an empty or null array leaves it
            // empty.
            NavigationActivity.getClinics(activity).clear();
            JsonArray dataArray = serviceData.getData().getAsJsonArray();
            if (dataArray != null && dataArray.size() > 0) {
                for (int i = 0; i < dataArray.size(); i++) {
                    JsonElement jsonElement = dataArray.get(i);
                    NavigationClinicData clinic = BaseActivity.gson
                            .fromJson(jsonElement, NavigationClinicData.class);
                    // stamps count from 1
                    clinic.setStamp(i + 1);
                    NavigationActivity.getClinics(activity).add(clinic);
                }
            }
            // The panel is redrawn and then the location is requested, both after the list is
            // complete.
            NavigationActivity.callRefreshPanel(activity);
            LocationManager2.requestLocation(activity);
        }
        NavigationActivity.getRefreshLayout(activity).setRefreshing(false);
    }
}
