/*
 * Applies one page of the all-order response to a TotalListFragment, then shows the list or the
 * empty layout the same way the error path does.
 */
package app.achievement;

import android.util.Log;
import android.view.View;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.data.TotalListData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class AllOrderSuccess extends SuccessConsumer {
    public final TotalListFragment owner;

    public AllOrderSuccess(TotalListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(BaseServiceData data) throws Exception {
        owner.dismissLoading();
        Log.d(TotalListFragment.getLogTag(owner), "getAllOrder data=" + data);
        // Only a response whose code equals this value changes the rows; any other code leaves
        // them as they were but still updates the views below.
        if ("40001".equals(data.getCode())) {
            JsonArray array = data.getData().getAsJsonObject().getAsJsonArray("results");
            // Page 1 means a refresh, search or retry has reset the page, so old rows are dropped
            // and load-more is reset before new rows go in.
            if (TotalListFragment.getPageNo(owner) == 1) {
                TotalListFragment.getDataList(owner).clear();
                TotalListFragment.getListView(owner).resetLoadMore();
            }
            if (array != null && array.size() > 0) {
                // The page advances only when rows arrive, so an empty reply asks for the same
                // page next time. For example, page 1 returning 10 results becomes page 2.
                TotalListFragment.incrementPageNo(owner);
                for (JsonElement jsonElement : array) {
                    TotalListFragment.getDataList(owner).add(owner.gson.fromJson(jsonElement, TotalListData.class));
                }
            }
        }

        // Runs for every response, including one with another code, so the indicator never stays
        // spinning.
        TotalListFragment.getListView(owner).finishLoad();
        if (TotalListFragment.getDataList(owner) != null && TotalListFragment.getDataList(owner).size() > 0) {
            TotalListFragment.getListView(owner).setVisibility(View.VISIBLE);
            TotalListFragment.getEmptyLayout(owner).setVisibility(View.GONE);
            TotalListFragment.getAdapter(owner).notifyDataSetChanged();
        } else {
            TotalListFragment.getListView(owner).setVisibility(View.GONE);
            TotalListFragment.getEmptyLayout(owner).setVisibility(View.VISIBLE);
        }
        TotalListFragment.initSearchListener(owner);
        super.handleResult(data);
    }
}
