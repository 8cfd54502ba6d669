/*
 * Handles a successful unreported-order list response for NoReportFragment. Rows are parsed only
 * when LogUtils.logAndCheckCode accepts the response against "40001". When pageNo is 1 the list is
 * cleared and load-more is reset. Each non-empty page is appended and advances pageNo. In every
 * case the pull or load is marked complete, the list or empty state is shown, the search listener
 * is attached again, and the response goes to SuccessConsumer.onResult.
 */
package app.achievement;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.data.NoReportData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class OrderListSuccessCallback extends SuccessConsumer {
    public final NoReportFragment orderFragment;

    public OrderListSuccessCallback(NoReportFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void accept(Object data) throws Exception {
        BaseServiceData s = (BaseServiceData)data;
        orderFragment.dismissLoading();
        String tag = NoReportFragment.getTag(orderFragment);
        // When the code check does not pass, reportList is left unchanged, but the completion and
        // display steps below still run.
        if (LogUtils.logAndCheckCode(s, LogUtils.newMessage("getOrderListOfReportNotGet data="), tag, "40001")) {
            JsonArray jsonArray = LogUtils.getJsonArray(s, "results");
            // Page 1 means a fresh load, such as after ReportListRefreshListener.onRefresh, so the
            // old rows are dropped before the new ones are appended.
            if (NoReportFragment.getPageNo(orderFragment) == 1) {
                NoReportFragment.getReportList(orderFragment).clear();
                NoReportFragment.getRecyclerView(orderFragment).resetLoadMore();
            }

            // pageNo advances only when rows came back. A null or empty "results" array leaves it
            // unchanged, so the next load-more asks for the same page again.
            if(jsonArray != null && jsonArray.size() > 0) {
                NoReportFragment.incrementPageNo(orderFragment);
                for (JsonElement jsonElement : jsonArray) {
                    // Each element is parsed separately with the fragment's Gson and appended in
                    // server order.
                    NoReportData reportData = orderFragment.gson.fromJson(jsonElement, NoReportData.class);
                    NoReportFragment.getReportList(orderFragment).add(reportData);
                }
            }
        }

        // Runs whatever the response code was, so the pull or load-more indicator always stops.
        NoReportFragment.getRecyclerView(orderFragment).setPullLoadMoreCompleted();

        // Shows the list when any rows exist and refreshes the adapter. Otherwise it shows the
        // empty state.
        if (NoReportFragment.getReportList(orderFragment) != null && NoReportFragment.getReportList(orderFragment).size() > 0) {
            NoReportFragment.showList(orderFragment, true);
            NoReportFragment.getAdapter(orderFragment).notifyDataSetChanged();
        } else {
            NoReportFragment.showList(orderFragment, false);
        }
        NoReportFragment.initSearchListener(orderFragment);
        super.onResult(s);
    }
}
