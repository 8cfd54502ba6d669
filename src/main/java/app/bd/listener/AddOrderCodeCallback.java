/*
 * Handles a successful page of the add-order list. It hides the loading indicator and checks the
 * response. It then parses each element of the "results" array into an
 * AddOrderCodeData.ResultsData and refreshes the list. The activity's page number advances only
 * when a page returns at least one item, so an empty page leaves the next request on the same
 * page.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.AddOrderCodeActivity;
import cn.sydatra.bd.data.AddOrderCodeData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

import java.util.Iterator;

public class AddOrderCodeCallback extends SuccessConsumer {
    public final AddOrderCodeActivity activity;

    public AddOrderCodeCallback(AddOrderCodeActivity addOrderCodeActivity) {
        this.activity = addOrderCodeActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;

        activity.hideLoading();
        String tag = AddOrderCodeActivity.getTag(activity);
        StringBuilder builder = LogUtils.newBuilder("getAddOrderListByParentOrderId data");
        if(LogUtils.checkResponse(baseServiceData, builder, tag, "40001")) {
            JsonArray results = LogUtils.getJsonArray(baseServiceData, "results");
            // A page counter of 1 marks a fresh load, so old orders and the view's load state are
            // reset first; on page 3, for example, new items are appended to the existing ones
            // instead.
            if(AddOrderCodeActivity.getPageNo(activity) == 1) {
                AddOrderCodeActivity.getOrders(activity).clear();
                AddOrderCodeActivity.getOrderRecyclerView(activity).resetLoadState();
            }

            if(results != null && results.size() > 0) {
                AddOrderCodeActivity.incrementPageNo(activity);
                Iterator it = results.iterator();

                while(it.hasNext()) {
                    JsonElement element = (JsonElement) it.next();
                    AddOrderCodeData.ResultsData data = (AddOrderCodeData.ResultsData) BaseActivity.gson.fromJson(element,
                            AddOrderCodeData.ResultsData.class);
                    AddOrderCodeActivity.getOrders(activity).add(data);
                }
            }
        }

        // This runs whether or not the check passed, so the loading footer stops and the adapter
        // redraws even when the response is rejected.
        AddOrderCodeActivity.getOrderRecyclerView(activity).finishLoading();
        AddOrderCodeActivity.getOrderAdapter(activity).notifyDataSetChanged();
        super.handleResult(baseServiceData);
    }
}
