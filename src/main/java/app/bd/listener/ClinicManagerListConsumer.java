/*
 * Handles a successful clinic-list response for ClinicManagerListActivity. It hides the loading
 * indicator and checks the response with LogUtils.isSuccess. If the check passes, it parses the
 * JSON array into ClinicManagerListData items in the activity's list, shows the count in the total
 * label, and shows either the recycler view or the empty hint, depending on whether the list has
 * items. super.onSuccess runs last, even when the check fails.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ClinicManagerListActivity;
import cn.sydatra.bd.data.ClinicManagerListData;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class ClinicManagerListConsumer extends SuccessConsumer{
    public final ClinicManagerListActivity activity;

    public ClinicManagerListConsumer(ClinicManagerListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        activity.hideLoading();
        // When this check returns false, the list, the label and both views are left as they were.
        if(LogUtils.isSuccess(serviceData, LogUtils.builder("getClinicListOfSubOrFinate data"), ClinicManagerListActivity.getTag(activity), "40001")) {
            JsonArray array = serviceData.getData().getAsJsonArray();
            // A null or empty array skips the clear, so the previous items stay and are counted
            // and shown below.
            if(array != null && array.size() > 0) {
                ClinicManagerListActivity.getClinicList(activity).clear();
                for(JsonElement _temp : array) {
                    ClinicManagerListActivity.getClinicList(activity).add(BaseActivity.gson.fromJson(_temp, ClinicManagerListData.class));
                }
            }
            // The count is read from the list after parsing, e.g. a 7-element array puts 7 into
            // the total_clinic format string.
            ClinicManagerListActivity.getClinicAccountView(activity).setText(String.format(activity.context.getString(R.string.total_clinic), ClinicManagerListActivity.getClinicList(activity).size()));
            ClinicManagerListActivity.getAdapter(activity).notifyDataSetChanged();
            if (ClinicManagerListActivity.getClinicList(activity) != null && ClinicManagerListActivity.getClinicList(activity).size() > 0) {
                ClinicManagerListActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
                ClinicManagerListActivity.getEmptyHintView(activity).setVisibility(View.GONE);
            } else {
                ClinicManagerListActivity.getRecyclerView(activity).setVisibility(View.GONE);
                ClinicManagerListActivity.getEmptyHintView(activity).setVisibility(View.VISIBLE);
            }
        }
        super.onSuccess(serviceData);
    }
}
