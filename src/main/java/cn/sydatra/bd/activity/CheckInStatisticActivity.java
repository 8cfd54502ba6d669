/*
 * Shows sign-in statistics for one assistant over a chosen date range, with summary counts in
 * header text views and a paged list of records below. Intent extras supply the starting date
 * type, range and assistant id; a missing or non-positive id falls back to the logged-in user.
 * requestData resets to page 1, and loadData posts the assistant id, a query object holding the
 * range, and the page to signStatisticsOne. Results go to separate success and error consumers.
 * Those consumers and the pull and date listeners are given this activity, and the static helpers
 * at the end read or write the shared fields they need, such as pageNo, dataList and
 * statisticData.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.bd.listener.AppUtils;
import app.bd.listener.CheckInStatisticDateListener;
import app.bd.listener.CheckInStatisticDateRefreshListener;
import app.bd.listener.CheckInStatisticErrorConsumer;
import app.bd.listener.CheckInStatisticRefreshListener;
import app.bd.listener.CheckInStatisticSuccessConsumer;
import app.order.CheckInStatisticAdapter;
import clinic.assistant.api.ClinicAssistantApi;

import cn.sydatra.bd.data.CheckInStatisticData;
import cn.sydatra.bd.data.UserSignListData;
import cn.sydatra.bd.view.DateView;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.LogUtils;

public class CheckInStatisticActivity extends BaseActivity {

    public String TAG = "CheckInStatisticActivity";
    public TextView tvCheckInsNumber;
    public TextView tvCheckInShop;
    public TextView tvRangeArea;
    public PullLoadMoreRecyclerView checkInListView;
    public CheckInStatisticAdapter adapter;
    /**
     * The first page is 1; a request for page 1 also shows the loading indicator.
     */
    public int pageNo = 1;
    /**
     * Rows requested per page, sent with every request.
     */
    public int pageSize = 20;
    /**
     * This is the same list instance handed to the adapter in initView, so it must be changed in
     * place rather than replaced for notifyDataSetChanged to show new rows.
     */
    public List<CheckInStatisticData.PageResultData.ResultsData> dataList = new ArrayList<>();
    public TextView tvBdName;
    public String startDate = "";
    public String endDate = "";
    /**
     * 0 means no assistant was passed; initIntentData replaces any value of 0 or less with the
     * current user's id.
     */
    public Integer bdId = 0;
    public int dateType = 4;
    public DateView dateView;
    public RelativeLayout emptyLayout;
    /**
     * One query object is reused for every request; loadData overwrites its start and end times
     * before each send.
     */
    public UserSignListData.SignStatQueryData signStatQuery = new UserSignListData.SignStatQueryData();
    public CheckInStatisticData statisticData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_in_statistic;
    }

    @Override
    public void initIntentData() {
        dateType = getIntent().getIntExtra("dateType", 4);
        // getStringExtra returns null when the extra is absent, so startDate and endDate can end
        // up null despite their empty-string initial values.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        bdId = getIntent().getIntExtra("bdId", 0);
        // For example, an absent extra gives 0, which fails this check and is replaced by
        // AppInitHelper.getUserId().
        if (bdId <= 0) {
            bdId = AppInitHelper.getUserId();
        }
    }

    @Override
    public void initListener() {
        checkInListView.setOnPullLoadMoreListener(new CheckInStatisticRefreshListener(this));
        dateView.setLayoutListener(new CheckInStatisticDateRefreshListener(this));
    }

    @Override
    public void initView() {
        tvRangeArea = findViewById(R.id.tv_rang_area);
        tvCheckInsNumber = findViewById(R.id.tv_check_ins_number);
        tvCheckInShop = findViewById(R.id.tv_check_in_shop);
        checkInListView = findViewById(R.id.rv_check_in_list);
        tvBdName = findViewById(R.id.tv_bd_name);
        checkInListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CheckInStatisticAdapter(context, dataList);
        checkInListView.setAdapter(adapter);
        dateView = findViewById(R.id.date_view);
        // The date view receives the initial type and range from the intent, plus a listener
        // holding this activity for later date changes.
        dateView.applyDateType(dateType, startDate, endDate, new CheckInStatisticDateListener(this));
        emptyLayout = findViewById(R.id.empty_layout);
    }

    @Override
    public void requestData() {
        // A full refresh always starts over from the first page.
        pageNo = 1;
        loadData();
    }

    public final void loadData() {
        // Only the first page shows the loading indicator; later pages come from pull-to-load.
        if (pageNo == 1){
            showLoading("");
        }
        // The range is copied on every call, so a change made through setStartDate or setEndDate
        // takes effect on the next request.
        signStatQuery.setEndTime(endDate);
        signStatQuery.setStartTime(startDate);

        Map<String, Object> params = new HashMap<>();
        params.put("assistantId", bdId);
        LogUtils.putObject(params, "signStatQuery", signStatQuery, "token");
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // A fresh API proxy is created per call from the shared Retrofit instance.
        ClinicAssistantApi api = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class);
        LogUtils.applySchedulers(api.signStatisticsOne(AppUtils.toRequestBody(params)))
                .subscribe(new CheckInStatisticSuccessConsumer(this), new CheckInStatisticErrorConsumer(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair with non-null data is handed to the date view;
        // any other result does nothing beyond the base handling.
        if (requestCode == 7008 && resultCode == 7009 && data != null) {
            dateView.applyIntent(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dateView.dismissDialog();
    }

    // Accessors for the listener classes.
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

    public static int nextPageNo(CheckInStatisticActivity activity) {
        // Post-increment returns the page before advancing it; for example, with pageNo 2 this
        // returns 2 and leaves the field at 3.
        return activity.pageNo++;
    }

    public static void reloadData(CheckInStatisticActivity activity) {
        activity.loadData();
    }

    public static String getTag(CheckInStatisticActivity activity) {
        return activity.TAG;
    }

    public static List getDataList(CheckInStatisticActivity activity) {
        return activity.dataList;
    }

    public static PullLoadMoreRecyclerView getListView(CheckInStatisticActivity activity) {
        return activity.checkInListView;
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
     * Requires statisticData and its sign stat to be set first, through setStatisticData, and the
     * views to be bound. Each value is turned into text by concatenating it with an empty string,
     * and the adapter is then told that dataList changed.
     */
    public static void showStatistic(CheckInStatisticActivity activity) {
        activity.tvRangeArea.setText("" + activity.statisticData.getSignStat().getSignOutCount());
        activity.tvCheckInsNumber.setText("" + activity.statisticData.getSignStat().getSignCount());
        activity.tvCheckInShop.setText("" + activity.statisticData.getSignStat().getSignStoreCount());
        activity.tvBdName.setText("" + activity.statisticData.getSignStat().getUserName());
        activity.adapter.notifyDataSetChanged();
    }

    public static CheckInStatisticData setStatisticData(CheckInStatisticActivity activity, CheckInStatisticData data) {
        activity.statisticData = data;
        return data;
    }
}
