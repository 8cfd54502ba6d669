/*
 * Success consumer for MyClinicListActivity's area-list request. It hides the loading indicator
 * first. When LogUtils.checkResult accepts the response, it replaces the activity's area list with
 * AreaData parsed from each element of the JSON array and tells the area adapter to redraw. The
 * response is then passed to SuccessConsumer.handleData whether or not the check passed.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.data.AreaData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class MyClinicAreaCallback extends SuccessConsumer {
    public final MyClinicListActivity activity;

    public MyClinicAreaCallback(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        this.activity.hideLoading();
        if (LogUtils.checkResult(data, LogUtils.newBuilder("getAreaListOfMyClinic data"), MyClinicListActivity.getTag(this.activity), "40001")) {

            JsonArray array = data.getData().getAsJsonArray();
            // Clearing comes before the null and size check, so a missing or empty array leaves
            // the list empty rather than holding the previous areas.
            MyClinicListActivity.getAreaList(this.activity).clear();
            if (array != null && array.size() > 0) {
                for (JsonElement item : array) {
                    MyClinicListActivity.getAreaList(this.activity).add(BaseActivity.gson.fromJson(item, AreaData.class));
                }
            }

            MyClinicListActivity.getAreaAdapter(this.activity).notifyDataSetChanged();
        }
        super.handleData(data);
    }
}
