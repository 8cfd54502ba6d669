/*
 * Fills the people picker with assistants from a server reply. Loading ends first. When
 * checkResponse accepts the reply with code "40001", each array element is parsed with the shared
 * Gson into AssistantData and the adapter is told to redraw. The list's load indicator stops and
 * the base handler runs for every reply.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SelectPeopleActivity;
import cn.sydatra.bd.data.AssistantData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class SelectPeopleListConsumer extends SuccessConsumer {

    public final SelectPeopleActivity activity;

    public SelectPeopleListConsumer(SelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.hideLoading();
        if (LogUtils.checkResponse(data, LogUtils.newMessage("getAssistantListOfMyClinic data"), SelectPeopleActivity.getTag(activity),
                "40001")) {
            JsonArray resultArray = data.getData().getAsJsonArray();
            // The list is replaced by every successful result, including an empty one.
            SelectPeopleActivity.getAssistants(activity).clear();
            // A null array leaves the cleared list empty, so the picker shows no assistants.
            if (resultArray != null) {
                for (JsonElement element : resultArray) {
                    AssistantData assistantData = BaseActivity.gson.fromJson(element, AssistantData.class);
                    SelectPeopleActivity.getAssistants(activity).add(assistantData);
                }
            }
            SelectPeopleActivity.getAdapter(activity).notifyDataSetChanged();
        }
        // This runs outside the check, so a rejected reply also stops the indicator and keeps the
        // old list.
        SelectPeopleActivity.getRecyclerView(activity).loadComplete();
        super.handleResponse(data);
    }

}
