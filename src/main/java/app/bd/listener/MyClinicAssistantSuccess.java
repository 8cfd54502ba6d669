/*
 * Fills the my-clinic screen's assistant list from a service response. The loading indicator is
 * dismissed first. Then, only if the response passes the shared check, the activity's list is
 * emptied, refilled from the data array with the shared BaseActivity Gson, and the adapter is told
 * to redraw.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.data.AssistantData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

import java.util.Iterator;

public class MyClinicAssistantSuccess extends SuccessConsumer {

    public final MyClinicListActivity activity;

    public MyClinicAssistantSuccess(MyClinicListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object serviceData) throws Exception {
        BaseServiceData data = (BaseServiceData) serviceData;
        activity.dismissLoading();
        StringBuilder b = LogUtils.newStringBuilder("getAssistantListOfMyClinic data");
        String tag = MyClinicListActivity.getTag(activity);
        if (LogUtils.checkResponse(data, b, tag, "40001")) {
            JsonArray datas = data.getData().getAsJsonArray();
            // Clearing sits inside the check, so a rejected response keeps the assistants already
            // shown instead of blanking the list; an empty array does blank it.
            MyClinicListActivity.getAssistantList(activity).clear();
            if (datas != null && datas.size() > 0) {
                Iterator iterator = datas.iterator();
                while (iterator.hasNext()) {
                    JsonElement json = (JsonElement) iterator.next();
                    AssistantData m = BaseActivity.gson.fromJson(json, AssistantData.class);
                    MyClinicListActivity.getAssistantList(activity).add(m);
                }
            }
            MyClinicListActivity.getAssistantAdapter(activity).notifyDataSetChanged();
        }
        // The base handler sees every response, accepted or not.
        super.handleData(data);
    }
}
