/*
 * Handles a successful response to the BD variant of NoReportFragment's unreported-order list
 * request, using the same flow as OrderListSuccessCallback. When the code check against "40001"
 * passes, page 1 first clears the list and resets load-more. Each row of a non-empty "results"
 * array is then appended, and pageNo is incremented. Afterward the load is always completed, the
 * list or empty state is shown, search is attached again, and onResult is called.
 */
package app.achievement;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.data.NoReportData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class OrderListWithBdSuccessCallback extends SuccessConsumer {
    public final NoReportFragment orderFragment;

    public OrderListWithBdSuccessCallback(NoReportFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void accept(Object data) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData)data;
        orderFragment.dismissLoading();
        String tag = NoReportFragment.getTag(orderFragment);
        // Parsing is skipped entirely when the response code check fails. Existing rows stay as
        // they were.
        if (LogUtils.logAndCheckCode(baseServiceData, LogUtils.newMessage("getOrderListOfReportNotGetWithBd data="), tag, "40001")) {
            JsonArray jsonArray = LogUtils.getJsonArray(baseServiceData, "results");
            // A pageNo of 1 marks a fresh load. Clearing here stops the rows of the previous query
            // from mixing with the new results.
            if (NoReportFragment.getPageNo(orderFragment) == 1) {
                NoReportFragment.getReportList(orderFragment).clear();
                NoReportFragment.getRecyclerView(orderFragment).resetLoadMore();
            }

            // Increments pageNo only for non-empty pages, so an empty reply does not skip a page
            // on the next load-more.
            if(jsonArray != null && jsonArray.size() > 0) {
                NoReportFragment.incrementPageNo(orderFragment);
                for (JsonElement jsonElement : jsonArray) {
                    NoReportData reportData = orderFragment.gson.fromJson(jsonElement, NoReportData.class);
                    NoReportFragment.getReportList(orderFragment).add(reportData);
                }
            }
        }

        // Always stops the pull or load-more indicator, even when nothing was parsed.
        NoReportFragment.getRecyclerView(orderFragment).setPullLoadMoreCompleted();

        // Chooses the list or the empty state from the final size of reportList.
        if (NoReportFragment.getReportList(orderFragment) != null && NoReportFragment.getReportList(orderFragment).size() > 0) {
            NoReportFragment.showList(orderFragment, true);
            NoReportFragment.getAdapter(orderFragment).notifyDataSetChanged();
        } else {
            NoReportFragment.showList(orderFragment, false);
        }
        NoReportFragment.initSearchListener(orderFragment);
        super.onResult(baseServiceData);
    }
}
