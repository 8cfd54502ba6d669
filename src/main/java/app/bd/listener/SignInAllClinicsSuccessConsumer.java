/*
 * Handles a clinics sign-in list response. It stops any running refresh; on a perfectly right
 * response it reads the results array, clears the list on page 1, advances the page, and appends
 * each parsed clinic. It then finishes load-more, sets the empty state from the whole list, and
 * runs base result handling.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;
import cn.sydatra.bd.data.ClinicsSignInData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class SignInAllClinicsSuccessConsumer extends SuccessConsumer {
    public final SignInAllClinicsActivity activity;
    public SignInAllClinicsSuccessConsumer(SignInAllClinicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        // The refresh stops before the response check, so the spinner also ends when the response
        // failed.
        if (SignInAllClinicsActivity.getClinicsListView(this.activity).isRefreshing()) {
            SignInAllClinicsActivity.getClinicsListView(this.activity).setRefreshing(false);
        }

        if (data.isPerfectRight()) {
            JsonArray results = LogUtils.getJsonArray(data, "results");
            // Page 1 means a refresh or first load, so the old clinics and load-more state are
            // dropped before the new results are added.
            if (SignInAllClinicsActivity.getPageNo(this.activity) == 1) {
                SignInAllClinicsActivity.getClinics(this.activity).clear();
                SignInAllClinicsActivity.getClinicsListView(this.activity).resetLoadMore();
            }

            if (results != null && results.size() > 0) {
                // The page advances once per non-empty page, before the loop. For example, page 2
                // with 15 clinics leaves the page number at 3, while an empty page 2 leaves it at
                // 2.
                SignInAllClinicsActivity.nextPageNo(this.activity);
                for (JsonElement result : results) {
                    SignInAllClinicsActivity.getClinics(this.activity).add(
                            BaseActivity.gson.fromJson(
                                    result, ClinicsSignInData.class));
                }
            }
        }
        // Runs even when the response failed, so the load-more footer is also finished in that
        // case.
        SignInAllClinicsActivity.getClinicsListView(this.activity).loadCompleted();

        if (SignInAllClinicsActivity.getClinics(this.activity) != null
                && SignInAllClinicsActivity.getClinics(this.activity).size() > 0) {
            // setEmptyState gets true when the list has clinics and false when it is null or
            // empty. Only the true branch refreshes the adapter.
            SignInAllClinicsActivity.setEmptyState(this.activity, true);
            SignInAllClinicsActivity.getAdapter(this.activity).notifyDataSetChanged();
        } else {
            SignInAllClinicsActivity.setEmptyState(this.activity, false);
        }
        super.handleResult(data);
    }
}
