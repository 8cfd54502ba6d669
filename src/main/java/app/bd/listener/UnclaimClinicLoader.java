/*
 * Adds one page of clinics to UnclaimClinicActivity's list. Page 1 replaces the list, and later
 * pages append. The list is redrawn only when the response is fully successful. The loading
 * indicator is hidden first, and the base handler runs last either way.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.UnclaimClinicActivity;
import cn.sydatra.bd.data.ClinicsSignInData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class UnclaimClinicLoader extends SuccessConsumer {
    public final UnclaimClinicActivity activity;

    public UnclaimClinicLoader(UnclaimClinicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        activity.hideLoading();
        if (serviceData.isPerfectRight()) {
            JsonArray dataArray = LogUtils.getJsonArray(serviceData, "results");
            // The check uses the page number from before this response, so a new search or refresh
            // that was reset to page 1 clears the old results and resets load-more.
            if (UnclaimClinicActivity.getPageNo(activity) == 1) {
                UnclaimClinicActivity.getClinics(activity).clear();
                UnclaimClinicActivity.getClinicsListView(activity).resetLoadMore();
            }
            if (dataArray != null && dataArray.size() > 0) {
                // The page number advances only for a non-empty page. After an empty page, the
                // next load asks for the same page again.
                UnclaimClinicActivity.nextPageNo(activity);
                for (JsonElement jsonElement : dataArray) {
                    ClinicsSignInData clinic = BaseActivity.gson
                            .fromJson(jsonElement, ClinicsSignInData.class);
                    UnclaimClinicActivity.getClinics(activity).add(clinic);
                }
            }
            UnclaimClinicActivity.refreshList(activity);
        }
        super.handleResponse(serviceData);
    }
}
