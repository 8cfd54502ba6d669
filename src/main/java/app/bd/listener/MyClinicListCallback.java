/*
 * Handles one page of the clinic list response. When checkResponse accepts the reply with code
 * 40001, the whole payload is stored as clinic data and each element of its results array is
 * parsed and added to the activity's clinic list. Batch mode is re-applied to the new rows if it
 * is on, and the list view is refreshed.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.data.MyClinicListData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

import java.util.Iterator;

public class MyClinicListCallback extends SuccessConsumer {
    public final MyClinicListActivity activity;

    public MyClinicListCallback(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData data = (BaseServiceData) obj;
        this.activity.hideLoading();
        if (LogUtils.checkResponse(data, LogUtils.newBuilder("getMyClinicListPage data"), MyClinicListActivity.getTag(this.activity), "40001")) {
            MyClinicListActivity.setClinicData(this.activity, BaseActivity.gson.fromJson(data.getData(), MyClinicListData.class));
            JsonArray asJsonArray = data.getData().getAsJsonObject().get("results").getAsJsonArray();
            // Page 1 means a fresh load, so the old rows are dropped and load-more is reset. Later
            // pages append to the list.
            if (MyClinicListActivity.getPageNo(this.activity) == 1) {
                MyClinicListActivity.getClinicList(this.activity).clear();
                MyClinicListActivity.getClinicListView(this.activity).resetLoadMore();
            }
            // The page number advances only when rows arrived. For example, a reply with 10 rows
            // at page 2 moves the number to 3, while an empty reply keeps it at 2.
            if (asJsonArray != null && asJsonArray.size() > 0) {
                MyClinicListActivity.incrementPageNo(this.activity);
                Iterator<JsonElement> it = asJsonArray.iterator();
                while (it.hasNext()) {
                    MyClinicListActivity.getClinicList(this.activity).add(BaseActivity.gson.fromJson(it.next(), MyClinicListData.ResultsData.class));
                }
            }
            if (MyClinicListActivity.isBatchMode(this.activity)) {
                MyClinicListActivity.enterBatchMode(this.activity);
            }
            MyClinicListActivity.refreshClinicList(this.activity);
        }
        super.handleResult(data);
    }
}
