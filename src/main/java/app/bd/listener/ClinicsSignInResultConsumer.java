/*
 * Fills the sign-in activity's clinic list from a service response. The loading indicator is
 * dismissed first. On a fully successful response, each element of the JSON array in the data is
 * parsed with the shared BaseActivity.gson into ClinicsSignInData and appended to the list the
 * activity holds. The recycler view is then shown or hidden, and the inherited response handling
 * runs last.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.sydatra.bd.data.ClinicsSignInData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class ClinicsSignInResultConsumer extends SuccessConsumer {
    private final ClinicsSignInActivity activity;

    public ClinicsSignInResultConsumer(ClinicsSignInActivity clinicsSignInActivity) {
        super();
        activity = clinicsSignInActivity;
    }

    @Override
    public void accept(BaseServiceData response) throws Exception {
        activity.dismissLoading();
        if (response.isPerfectRight()) {
            JsonArray jsonArray = response.getData().getAsJsonArray();
            // The list is cleared only for a fully successful response. Any other response keeps
            // the previous entries, and those entries decide visibility below.
            ClinicsSignInActivity.getClinicList(activity).clear();
            if (jsonArray != null && jsonArray.size() > 0) {
                for (JsonElement jsonObject : jsonArray) {
                    ClinicsSignInActivity.getClinicList(activity).add(BaseActivity.gson.fromJson(jsonObject, ClinicsSignInData.class));
                }
            }
        }
        // An empty or null list hides the recycler view without notifying the adapter. A non-empty
        // list shows the view and refreshes the adapter.
        if (ClinicsSignInActivity.getClinicList(activity) == null || ClinicsSignInActivity.getClinicList(activity).size() <= 0) {
            activity.setViewVisible(ClinicsSignInActivity.getRecyclerView(activity), false);
        } else {
            activity.setViewVisible(ClinicsSignInActivity.getRecyclerView(activity), true);
            ClinicsSignInActivity.getAdapter(activity).notifyDataSetChanged();
        }
        super.handleResponse(response);
    }
}
