/*
 * Handles a page of the user's own unreported orders: after LogUtils.checkSuccess accepts code
 * "40001", the "results" array is parsed into NoReportData and appended to the fragment's list,
 * with page 1 clearing it first. Accepted or not, refreshing stops, showContent picks the list or
 * the empty layout by whether rows are held, search is rebound and the response goes to onResult.
 */
package app.achievement;

import app.rx.handler.SuccessConsumer;
import app.support.LogUtils;

import cn.sydatra.bd.data.NoReportData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * 订单列表-未报订单 的响应订阅
 */
public class NoReportSuccessConsumer extends SuccessConsumer {

    public final NoReportListFragment fragment;

    public NoReportSuccessConsumer(NoReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) object;
        fragment.dismissLoading();
        String tag = fragment.getLogTag();
        boolean isSuccess = LogUtils.checkSuccess(serviceData, LogUtils.newBuilder("getOrderListOfReportNotGet data="), tag, "40001");
        if (isSuccess) {
            JsonArray dataArray = LogUtils.getResultsArray(serviceData, "results");
            // Page 1 means a fresh load, so old rows are dropped; later pages append.
            if (fragment.getPageNo() == 1) {
                fragment.getNoReportList().clear();
                fragment.getListView().startRefreshing();
            }
            if (dataArray != null && dataArray.size() > 0) {
                // pageNo advances only when rows arrive: after page 2 returns 10 rows the next
                // load asks for page 3, while an empty page keeps asking for the same page.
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
