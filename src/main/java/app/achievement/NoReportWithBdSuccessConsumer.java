/*
 * Handles a page of a team member's unreported orders: after LogUtils.checkSuccess accepts code
 * "40001", the "results" array is parsed into NoReportData and appended to the fragment's list,
 * with page 1 clearing it first. Accepted or not, refreshing stops, the list or empty layout is
 * shown by whether rows are held, search is rebound and the response goes to onResult.
 */
package app.achievement;

import app.rx.handler.SuccessConsumer;
import app.support.LogUtils;

import cn.sydatra.bd.data.NoReportData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * 队员待报订单 的响应订阅
 */
public class NoReportWithBdSuccessConsumer extends SuccessConsumer {

    public final NoReportListFragment fragment;

    public NoReportWithBdSuccessConsumer(NoReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) object;
        fragment.dismissLoading();
        String tag = fragment.getLogTag();
        boolean isSuccess = LogUtils.checkSuccess(serviceData, LogUtils.newBuilder("getOrderListOfReportNotGetWithBd data="), tag, "40001");
        if (isSuccess) {
            JsonArray dataArray = LogUtils.getResultsArray(serviceData, "results");
            // A response to page 1 replaces the held rows; later pages add to them.
            if (fragment.getPageNo() == 1) {
                fragment.getNoReportList().clear();
                fragment.getListView().startRefreshing();
            }
            if (dataArray != null && dataArray.size() > 0) {
                // The page number moves on only when rows arrived, so a page of 10 rows for page 1
                // makes the next load-more request page 2.
                fragment.nextPageNo();
                for (JsonElement jsonElement : dataArray) {
                    NoReportData data = fragment.gson.fromJson(jsonElement, NoReportData.class);
                    fragment.getNoReportList().add(data);
                }
            }
        }

        fragment.getListView().stopRefreshing();
        if (fragment.getNoReportList() != null && fragment.getNoReportList().size() > 0) {
            fragment.showContent(true);
            fragment.getAdapter().notifyDataSetChanged();
        } else {
            fragment.showContent(false);
        }
        fragment.bindSearch();
        super.onResult(serviceData);
    }
}
