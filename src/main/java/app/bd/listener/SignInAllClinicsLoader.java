/*
 * Adds one page of clinics to SignInAllClinicsActivity's list, keeping the page counter in step
 * with the data. Page 1 replaces the list, and later pages append to it. The refresh finishes and
 * the empty state is updated after every response, successful or not.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;
import cn.sydatra.bd.data.ClinicsSignInData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class SignInAllClinicsLoader extends SuccessConsumer {
    public final SignInAllClinicsActivity activity;

    public SignInAllClinicsLoader(SignInAllClinicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        if (serviceData.isPerfectRight()) {
            JsonArray dataArray = LogUtils.getJsonArray(serviceData, "results");
            // The clear and load-more reset depend on the page number held before this response.
            // Clearing the old entries is what stops a refresh from showing duplicates.
            if (SignInAllClinicsActivity.getPageNo(activity) == 1) {
                SignInAllClinicsActivity.getClinics(activity).clear();
                SignInAllClinicsActivity.getClinicsListView(activity).resetLoadMore();
            }
            if (dataArray != null && dataArray.size() > 0) {
                // The page number moves forward only when this page had items. For example, page 1
                // with 20 items leaves 20 clinics and page 2. If page 2 then returns 0, the
                // counter stays at 2.
                SignInAllClinicsActivity.nextPageNo(activity);
                for (JsonElement jsonElement : dataArray) {
                    ClinicsSignInData clinic = BaseActivity.gson
                            .fromJson(jsonElement, ClinicsSignInData.class);
                    SignInAllClinicsActivity.getClinics(activity).add(clinic);
                }
            }
        }
        SignInAllClinicsActivity.getClinicsListView(activity).finishRefresh();
        // Non-empty gives setEmptyState(true) and an adapter notify. Null or empty gives false.
        if (SignInAllClinicsActivity.getClinics(activity) != null && SignInAllClinicsActivity.getClinics(activity).size() > 0) {
            SignInAllClinicsActivity.setEmptyState(activity, true);
            SignInAllClinicsActivity.getAdapter(activity).notifyDataSetChanged();
        }else {
            SignInAllClinicsActivity.setEmptyState(activity, false);
        }
        // The base handler always runs last.
        super.handleResponse(serviceData);
    }
}
