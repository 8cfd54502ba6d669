/*
 * Shows one user's check-in statistics for a date range, with summary counts and a paged list.
 * Intent extras set the date type, start and end dates and the user id; if no positive id is
 * given, the session user is used. Each load sends assistantId, the date range wrapped in
 * signStatQuery, and pageNo with pageSize 20 to querySignStatistics. The response goes to consumer
 * objects built with this activity. The static helpers let such objects read or replace the
 * paging, date and result fields, and showStatistic copies the stored statData into the header
 * views and refreshes the list.
 */
package cn.pelrino.spectrum.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.app.network.api.ApiClient;
import common.app.session.AppSession;
import common.app.ui.adapter.CheckInStatisticAdapter;
import common.app.ui.listener.CheckInDateSelectListener;
import common.app.ui.listener.CheckInLayoutListener;
import common.app.ui.listener.CheckInPullLoadMoreListener;
import common.app.ui.listener.CheckInStatisticConsumer;
import common.app.ui.listener.CheckInStatisticErrorConsumer;
import common.app.utils.CommonUtils;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.CheckInStatisticData;
import cn.pelrino.spectrum.data.UserSignListData;
import cn.pelrino.spectrum.view.DateView;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;

import shared.outline.util.helper.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckInStatisticActivity extends BaseActivity {

    public String TAG = CheckInStatisticActivity.class.getSimpleName();
    public DateView dateView;
    public TextView tvSignOutCount;
    public TextView tvSignCount;
    public TextView tvSignStoreCount;
    public TextView tvUserName;
    public CheckInStatisticData statData;
    public PullLoadMoreRecyclerView recyclerView;
    public CheckInStatisticAdapter adapter;
    /**
     * Page counter starting at 1. initRequest resets it to 1, and only page 1 shows the loading
     * indicator.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public String  startDate = "";
    public String  endDate = "";
    public Integer assistantId = 0;
    /**
     * Default date type, also used when the intent carries no dateType extra.
     */
    public int dateType = 4;
    /**
     * The adapter holds this same list, so rows change by mutating it and then notifying the
     * adapter.
     */
    public List<CheckInStatisticData.PageResultData.ResultsData> results = new ArrayList<>();
    public RelativeLayout emptyLayout;
    public UserSignListData.SignStatQueryData signStatQuery = new UserSignListData.SignStatQueryData();

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_in_statistic;
    }

    /**
     * getStringExtra returns null for a missing extra, so absent dates replace the empty-string
     * defaults with null. The bdId default of 0 falls into the check below, so a missing or
     * non-positive id shows the logged-in user instead.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        dateType = intent.getIntExtra("dateType", 4);
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        assistantId = intent.getIntExtra("bdId", 0);
        if (assistantId <= 0) {
            assistantId = AppSession.getUserId();
        }
    }

    @Override
    public void initView() {
        tvSignOutCount = findViewById(R.id.tv_sign_out_count);
        tvSignCount = findViewById(R.id.tv_sign_count);
        tvSignStoreCount = findViewById(R.id.tv_sign_store_count);
        recyclerView = findViewById(R.id.recycler_view);
        tvUserName = findViewById(R.id.tv_user_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CheckInStatisticAdapter(context, results);
        recyclerView.setAdapter(adapter);
        dateView = findViewById(R.id.date_view);
        // Uses the date type and dates read in initData, so those fields must already be filled
        // when this runs.
        dateView.applyDateTypeAndNotify(dateType, startDate, endDate, new CheckInDateSelectListener(this));
        emptyLayout = findViewById(R.id.empty_layout);
    }

    @Override
    public void initListener() {
        recyclerView.setOnPullLoadMoreListener(new CheckInPullLoadMoreListener(this));
        dateView.setLayoutListener(new CheckInLayoutListener(this));
    }

    @Override
    public void initRequest() {
        pageNo = 1;
        loadStatistics();
    }

    /**
     * The dates are copied into signStatQuery on every call, so a range changed through
     * setStartDate or setEndDate is sent with the next request. Later pages load without the
     * loading indicator.
     */
    public final void loadStatistics() {
        if (pageNo == 1) {
            showLoading("");
        }
        signStatQuery.setEndTime(endDate);
        signStatQuery.setStartTime(startDate);
        Map<String, Object> params = new HashMap<>();
        params.put("assistantId", assistantId);
        ParamUtils.putParams(params, "signStatQuery", signStatQuery, "token");
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Success and failure are each handled by a consumer built with this activity, not in this
        // method.
        ParamUtils.transform(ApiClient.ApiServiceHolder.INSTANCE.getService().querySignStatistics(CommonUtils.toRequestBody(params))).subscribe(new CheckInStatisticConsumer(this), new CheckInStatisticErrorConsumer(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The date view is restored only when both codes match and an Intent came back; any other
        // result is ignored.
        if (requestCode == 7008 && resultCode == 7009 && data != null) {
            dateView.restoreFromIntent(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog held by the date view so it is not left open after the activity is
        // gone.
        dateView.dismissDialog();
    }

    public static int setDateType(CheckInStatisticActivity activity, int dateType) {
        activity.dateType = dateType;
        return dateType;
    }

    public static String setEndDate(CheckInStatisticActivity activity, String endDate) {
        activity.endDate = endDate;
        return endDate;
    }

    public static int getPageNo(CheckInStatisticActivity activity) {
        return activity.pageNo;
    }

    /**
     * Post-increment: returns the page number before the increase. For example, with pageNo 1 it
     * returns 1 and leaves pageNo at 2.
     */
    public static int incrementPageNo(CheckInStatisticActivity activity) {
        return activity.pageNo++;
    }

    public static void requestStatistics(CheckInStatisticActivity activity) {
        activity.loadStatistics();
    }

    public static String getTag(CheckInStatisticActivity activity) {
        return activity.TAG;
    }

    public static List getResults(CheckInStatisticActivity activity) {
        return activity.results;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(CheckInStatisticActivity activity) {
        return activity.recyclerView;
    }

    public static CheckInStatisticAdapter getAdapter(CheckInStatisticActivity activity) {
        return activity.adapter;
    }

    public static RelativeLayout getEmptyLayout(CheckInStatisticActivity activity) {
        return activity.emptyLayout;
    }

    public static int setPageNo(CheckInStatisticActivity activity, int pageNo) {
        activity.pageNo = pageNo;
        return pageNo;
    }

    public static String setStartDate(CheckInStatisticActivity activity, String startDate) {
        activity.startDate = startDate;
        return startDate;
    }

    /**
     * Needs statData and its getSignStat() to be non-null. The "" + prefix turns each value into a
     * String, so setText takes the text overload rather than the int overload, which would treat
     * the number as a resource id.
     */
    public static void showStatistic(CheckInStatisticActivity activity) {
        activity.tvSignOutCount.setText("" + activity.statData.getSignStat().getSignOutCount());
        activity.tvSignCount.setText("" + activity.statData.getSignStat().getSignCount());
        activity.tvSignStoreCount.setText("" + activity.statData.getSignStat().getSignStoreCount());
        activity.tvUserName.setText("" + activity.statData.getSignStat().getUserName());
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Like the other setters here, it stores the value on the given activity and returns it
     * unchanged.
     */
    public static CheckInStatisticData setStatData(CheckInStatisticActivity activity, CheckInStatisticData statData) {
        activity.statData = statData;
        return statData;
    }

}
