/*
 * Applies a page of check-in statistics to the activity. When the response passes logAndCheckCode
 * against "40001", it stores the parsed summary, clears the list on the first page and appends the
 * page's rows. Load-more is then finished and the list or empty layout is chosen from the row
 * count. The summary is redrawn before the base SuccessConsumer receives the response.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.SuccessConsumer;
import app.support.LogUtils;

import cn.sydatra.bd.activity.CheckInStatisticActivity;
import cn.sydatra.bd.data.CheckInStatisticData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

public class CheckInStatisticSuccessConsumer extends SuccessConsumer {
    public final CheckInStatisticActivity activity;

    public CheckInStatisticSuccessConsumer(CheckInStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.hideLoading();
        if (LogUtils.logAndCheckCode(data, LogUtils.newBuilder("getSignStatisticsOne data="),
                CheckInStatisticActivity.getTag(activity), "40001")) {
            CheckInStatisticActivity.setStatisticData(activity, BaseActivity.gson.fromJson(data.getData(), CheckInStatisticData.class));
            // Page 1 replaces the rows instead of appending, so a refresh drops old rows and
            // resets the load-more footer. This check reads the page number before nextPageNo
            // moves it.
            if (CheckInStatisticActivity.getPageNo(activity) == 1) {
                CheckInStatisticActivity.getDataList(activity).clear();
                CheckInStatisticActivity.getListView(activity).resetLoadMore();
            }
            JsonElement PageResult = data.getData().getAsJsonObject().get("pageResult");
            JsonArray results = PageResult.getAsJsonObject().get("results").getAsJsonArray();
            // The page number advances only when rows arrive. An empty page leaves it unchanged,
            // so the next load asks for the same page again.
            if (results != null && results.size() > 0) {
                CheckInStatisticActivity.nextPageNo(activity);
                for (JsonElement jsonObject : results) {
                    CheckInStatisticActivity.getDataList(activity).add(BaseActivity.gson.fromJson(jsonObject, CheckInStatisticData.PageResultData.ResultsData.class));
                }
            }
        }
        // Runs whether or not the code check passed, so the load-more state is released on
        // rejected responses too.
        CheckInStatisticActivity.getListView(activity).finishLoad();
        if (CheckInStatisticActivity.getDataList(activity) != null &&
                CheckInStatisticActivity.getDataList(activity).size() > 0) {
            CheckInStatisticActivity.getListView(activity).setVisibility(View.VISIBLE);
            CheckInStatisticActivity.getAdapter(activity).notifyDataSetChanged();
            activity.setViewVisible(CheckInStatisticActivity.getEmptyLayout(activity), false);
        } else {
            CheckInStatisticActivity.getListView(activity).setVisibility(View.GONE);
            activity.setViewVisible(CheckInStatisticActivity.getEmptyLayout(activity), true);
        }
        CheckInStatisticActivity.showStatistic(activity);
        super.accept2(data);
    }
}
