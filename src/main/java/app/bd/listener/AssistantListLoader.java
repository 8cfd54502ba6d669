/*
 * Turns a successful response from the assistant-list request into SelectPeopleActivity's
 * assistant list and then refreshes that activity's adapter. The loading indicator is hidden
 * first, so it goes away whether or not the response passes the code check. The list and the
 * adapter belong to the activity and are reached through its static accessors.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.SelectPeopleActivity;
import cn.sydatra.bd.data.AssistantData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class AssistantListLoader extends SuccessConsumer {
    public final SelectPeopleActivity activity;

    public AssistantListLoader(SelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        activity.hideLoading();
        // The list is touched only when LogUtils.logAndCheckCode returns true for this response,
        // the tag and the code string "40001". Otherwise only the base handler runs.
        if (LogUtils.logAndCheckCode(serviceData, new StringBuilder("getAssistantListOfMyClinic data"),
                SelectPeopleActivity.getTag(activity),
                "40001")) {
            // Gson's getAsJsonArray throws if the data is not a JSON array, so the null check
            // below only covers a null result.
            JsonArray dataArray = serviceData.getData().getAsJsonArray();
            // The list is replaced by every successful result, including an empty one.
            SelectPeopleActivity.getAssistants(activity).clear();
            if (dataArray != null) {
                for (JsonElement jsonElement : dataArray) {
                    AssistantData assistant = BaseActivity.gson
                            .fromJson(jsonElement, AssistantData.class);
                    SelectPeopleActivity.getAssistants(activity).add(assistant);
                }
            }
            SelectPeopleActivity.getAdapter(activity).notifyDataSetChanged();
        }
        // The base handler runs after the list work on both branches.
        super.handleResponse(serviceData);
    }
}
