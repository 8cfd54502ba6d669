/*
 * Handles one page of the logistics order list. It stops the refresh and load-more indicators, and
 * on a good, non-null result it adds the parsed orders to the activity's list, clearing the list
 * first when the page is 1. After a good page the adapter is refreshed, the page counter advances
 * and the empty view follows the list size. The base handler then sees every response.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.LogisticsCenterActivity;
import cn.sydatra.bd.data.LogisticsOrderData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class LogisticsListConsumer extends SuccessConsumer {

    public final LogisticsCenterActivity activity;

    public LogisticsListConsumer(LogisticsCenterActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        // The indicators stop before the result is checked, so they end even when the reply is a
        // failure.
        LogisticsCenterActivity.getRecyclerView(activity).setRefreshing(false);
        LogisticsCenterActivity.getRecyclerView(activity).loadComplete();
        if (baseServiceData.isPerfectRight() && !baseServiceData.getData().isJsonNull()) {

            // Page 1 means a refresh, so older orders are dropped and load-more is re-enabled
            // before the new ones are added.
            if (LogisticsCenterActivity.getPage(activity) == 1) {
                LogisticsCenterActivity.getOrderList(activity).clear();
                LogisticsCenterActivity.getRecyclerView(activity).resetLoadMore();
            }

            JsonArray resultArray = baseServiceData.getData().getAsJsonArray();
            for (JsonElement element : resultArray) {

                LogisticsOrderData orderData = BaseActivity.gson.fromJson(element, LogisticsOrderData.class);

                // Pad barcodes to an even count
                if(orderData.getBarcodes().size() % 2 != 0) {
                    // For example, three barcodes become four with an empty string last, while two
                    // or zero stay as they are.
                    orderData.getBarcodes().add("");
                }

                LogisticsCenterActivity.getOrderList(activity).add(orderData);
            }

            LogisticsCenterActivity.getAdapter(activity).notifyDataSetChanged();
            // The page only advances after a good result, so a failed load leaves the page number
            // unchanged.
            LogisticsCenterActivity.incrementPage(activity);
            LogisticsCenterActivity.showEmpty(activity, LogisticsCenterActivity.getOrderList(activity).size() == 0);
        }
        super.handleResponse(baseServiceData);
    }

}
