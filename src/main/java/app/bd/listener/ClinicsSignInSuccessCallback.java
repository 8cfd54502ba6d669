/*
 * Turns a sign-in list response into ClinicsSignInData entries in the activity's list. It then
 * sets the list view's visibility, refreshes the adapter and hands the response to the base
 * SuccessConsumer. The loading dialog is closed first, before the response is checked.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.sydatra.bd.data.ClinicsSignInData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

/**
 * 我的签到列表请求成功回调
 */
public class ClinicsSignInSuccessCallback extends SuccessConsumer {

    public final ClinicsSignInActivity activity;

    public ClinicsSignInSuccessCallback(ClinicsSignInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.dismissLoadingDialog();
        if (data.isPerfectRight()) {
            JsonArray results = data.getData().getAsJsonArray();
            // The list is cleared only when the response is accepted, so a rejected response
            // leaves earlier entries in place, while an accepted but empty array empties it.
            ClinicsSignInActivity.getClinicList(activity).clear();
            if (results != null && results.size() > 0) {
                for (JsonElement item : results) {
                    ClinicsSignInData travelPointData = BaseActivity.gson.fromJson(item, ClinicsSignInData.class);
                    ClinicsSignInActivity.getClinicList(activity).add(travelPointData);
                }
            }
        }
        // This uses the same visibility rule as the error path: hidden when empty, shown with a
        // refreshed adapter otherwise.
        if (ClinicsSignInActivity.getClinicList(activity) == null || ClinicsSignInActivity.getClinicList(activity).size() <= 0) {
            activity.setViewVisible(ClinicsSignInActivity.getRecyclerView(activity), false);
        } else {
            activity.setViewVisible(ClinicsSignInActivity.getRecyclerView(activity), true);
            ClinicsSignInActivity.getAdapter(activity).notifyDataSetChanged();
        }
        super.accept2(data);
    }
}
