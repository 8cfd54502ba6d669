/*
 * Paged, filterable list of all orders. initListeners finds the views, builds the adapter over
 * dataList and registers for bus events; initData attaches the pull-to-load, empty-retry and
 * filter-button listeners; initOthers loads page 1. loadData picks the endpoint by teamMemberId.
 * Filter results arrive through onActivityResult or a bus event, replace the time range and state
 * lists, and trigger a reload. Static accessors let separate listener and consumer classes read
 * and change the paging, keyword and filter state.
 */
package app.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.adapter.BaseEvent;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.core.biz.order.TotalOrderAdapter;
import app.net.client.RetrofitClient;

import cn.sydatra.bd.data.TotalListData;
import cn.sydatra.bd.view.CommonEmptyLayout;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.LogUtils;
import app.base.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TotalListFragment extends BaseFragment {
    public String tag = "TotalListFragment";

    public SearchView searchView;
    public PullLoadMoreRecyclerView listView;
    public CommonEmptyLayout emptyLayout;
    public TextView siftTextView;

    public TotalOrderAdapter adapter;

    /**
     * 1-based page number, reset to 1 by initOthers and by the filter bus event.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    public String keyword = null;
    /**
     * Defaults to today's date, and the start defaults to a fixed date, so the first load covers
     * that whole span.
     */
    public String  endTime = AppUtils.getCurrentDate();
    public String startTime = "2021-05-01";
    /**
     * These formatted texts, not the raw dates, are what the own-orders request sends.
     */
    public String startTimeText;
    public String endTimeText;
    /**
     * The four state lists are replaced by filter results, not refilled, and become null if a
     * result lacks the extra.
     */
    public List<Integer> payStateList=new ArrayList<>();//支付状态
    public List<Integer> logisticsStateList=new ArrayList<>();//物流状态
    public List<Integer> pushStateList=new ArrayList<>();//推送状态
    public List<Integer> reportStateList=new ArrayList<>();
    public List<TotalListData> dataList = new ArrayList<>();

    public int teamMemberId = 0;
    /**
     * Read from the arguments; 1099 switches the adapter into special page mode.
     */
    public int pageType = 0;

    /**
     * Only read and written through the static accessors below.
     */
    public int pendingSelection = 0;
    /**
     * Date shortcut flags, 0 by default and updated only by the filter bus event.
     */
    public int todayClick =0;
    public int nearlyWeekClick=0;
    public int monthClick=0;
    public int lastMonthClick=0;

    public static int getPageNo(TotalListFragment fragment) {
        return fragment.pageNo;
    }

    public static int incrementPageNo(TotalListFragment fragment) {
        // Post-increment: with pageNo 2 it returns 2 and leaves pageNo at 3.
        return fragment.pageNo++;
    }

    public static void requestData(TotalListFragment fragment) {
        fragment.loadData();
    }

    public static List<Integer> getReportStateList(TotalListFragment fragment) {
        return fragment.reportStateList;
    }

    public static String getStartTime(TotalListFragment fragment) {
        return fragment.startTime;
    }

    public static String getEndTime(TotalListFragment fragment) {
        return fragment.endTime;
    }

    public static String getLogTag(TotalListFragment fragment) {
        return fragment.tag;
    }

    public static List<TotalListData> getDataList(TotalListFragment fragment) {
        return fragment.dataList;
    }

    public static PullLoadMoreRecyclerView getListView(TotalListFragment fragment) {
        return fragment.listView;
    }

    public static CommonEmptyLayout getEmptyLayout(TotalListFragment fragment) {
        return fragment.emptyLayout;
    }

    public static TotalOrderAdapter getAdapter(TotalListFragment fragment) {
        return fragment.adapter;
    }

    public static void initSearchListener(TotalListFragment fragment) {
        // searchView is assigned in initListeners, so calling this earlier throws.
        fragment.searchView.setOnSearchListener(new SearchListener(fragment));
    }

    public static int getPendingSelection(TotalListFragment fragment) {
        return fragment.pendingSelection;
    }

    public static SearchView getSearchView(TotalListFragment fragment) {
        return fragment.searchView;
    }

    public static int getTodayClick(TotalListFragment fragment) {
        return fragment.todayClick;
    }

    public static int getMonthClick(TotalListFragment fragment) {
        return fragment.monthClick;
    }

    public static int getNearlyWeekClick(TotalListFragment fragment) {
        return fragment.nearlyWeekClick;
    }

    public static int getLastMonthClick(TotalListFragment fragment) {
        return fragment.lastMonthClick;
    }

    public static List<Integer> getPushStateList(TotalListFragment fragment) {
        return fragment.pushStateList;
    }

    public static List<Integer> getPayStateList(TotalListFragment fragment) {
        return fragment.payStateList;
    }

    public static List<Integer> getLogisticsStateList(TotalListFragment fragment) {
        return fragment.logisticsStateList;
    }

    public static int setPageNo(TotalListFragment fragment, int pageNo) {
        // Returns the value it stores so callers can use it inline.
        fragment.pageNo = pageNo;
        return pageNo;
    }

    public static int setPendingSelection(TotalListFragment fragment, int pendingSelection) {
        fragment.pendingSelection = pendingSelection;
        return pendingSelection;
    }

    public static String setKeyword(TotalListFragment fragment, String keyword) {
        fragment.keyword = keyword;
        return keyword;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initViews() {

    }

    /**
     * Every result with data overwrites the range and all four state lists, whatever the request or result
     * code. Unlike the bus event, pageNo is not reset here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result with no intent keeps the current filters and does not reload.
        if (data == null) {
            return;
        }
        startTime = data.getStringExtra("startTime");
        endTime = data.getStringExtra("endTime");
        // Unchecked casts: an extra of another serializable type would only fail later, when the
        // list is used.
        logisticsStateList = (List<Integer>) data.getSerializableExtra("mLogisticStateList");
        payStateList = (List<Integer>) data.getSerializableExtra("mPayStateList");
        pushStateList = (List<Integer>) data.getSerializableExtra("mPushStateList");
        reportStateList= (List<Integer>) data.getSerializableExtra("mReportStateList");

        loadData();
    }
    /*
    筛选发来过来的状态，然后更改切换界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent object) {
        LogUtils.logObject("onBusEvent: object = ", object,tag);

        // Only this event name is handled; any other event is just logged.
        if ("SHOW_RECEIPT_BACK_FROM_SIFTDIALOG_TOTAL_ORDER".equals(object.name)) {
            Intent data = (Intent)object.mObject;
            int pageFrom = data.getIntExtra("pageFrom",0);//从哪一页筛选发送来的初始的点击界面

            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            logisticsStateList = (List<Integer>) data.getSerializableExtra("mLogisticStateList");
            payStateList = (List<Integer>) data.getSerializableExtra("mPayStateList");
            pushStateList = (List<Integer>) data.getSerializableExtra("mPushStateList");
            reportStateList= (List<Integer>) data.getSerializableExtra("mReportStateList");
            //把点击的标签也传过来再重新更新
            todayClick = data.getIntExtra("todayClick",0);
            monthClick = data.getIntExtra("monthClick",0);
            nearlyWeekClick = data.getIntExtra("nearlyWeekClick",0);
            lastMonthClick = data.getIntExtra("lastMonthClick",0);

            // Back to page 1 so the filtered results start from the top instead of the page
            // reached before.
            pageNo = 1;

            loadData();
        }
    }
    @Override
    public void initData() {
        // All three views come from initListeners, which must run first.
        listView.setOnPullLoadMoreListener(new ListRefreshListener(this));
        emptyLayout.setOnRefreshListener(new EmptyRetryListener(this));
        siftTextView.setOnClickListener(new SendSampleClickListener(this));
    }
    /*
    从上个页面接过来的参数：teamMemberId  pageType
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // args must not be null; missing keys give 0. These values are read by initListeners when
        // it builds the adapter.
        teamMemberId = args.getInt("teamMemberId");
        pageType = args.getInt("mPageType",0);
    }

    @Override
    public void initListeners() {
        searchView = rootView.findViewById(R.id.sv_search);
        listView = rootView.findViewById(R.id.rv_list);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        siftTextView =rootView.findViewById(R.id.tv_sift);

        adapter = new TotalOrderAdapter(context, dataList);
        // Set once when the adapter is built; any positive member id turns member mode on.
        adapter.teamMemberMode = teamMemberId > 0;
        if (pageType == 1099){
            adapter.specialPageMode = true;
        }
        listView.setLinearLayout();
        listView.setAdapter(adapter);

        // Registering lets onBusEvent receive filter results; onDestroy unregisters it.
        AppUtils.register(this);
    }

    @Override
    public void initOthers() {
        pageNo = 1;
        loadData();
    }
    /*
    加载订单列表
     */
    public final void loadData() {
        // Re-formatted on every call, so a new range shows up in the next request; this needs
        // context to be set.
        startTimeText = String.format(context.getString(R.string.start_time), startTime);
        endTimeText = String.format(context.getString(R.string.end_time), endTime);

        // The per-member request sends only the member id, page, size, token and keyword; the time
        // range and state filters apply only to the own-orders request.
        if (teamMemberId > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("bdUserId", teamMemberId);
            params.put("pageNo", pageNo);
            LogUtils.putWithToken(pageSize, params, "pageSize", "token");

            // keyword is null until a search sets it, and it goes into the map as is.
            params.put("keyword", keyword);

            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getAllOrderWithBd(AppUtils.toRequestBody(params)))
                    .subscribe(new AllOrderWithBdSuccess(this), new AllOrderWithBdError(this));
        } else {
            Map<String, Object> params = new HashMap<>();

            params.put("pageNo", pageNo);
            LogUtils.putWithToken(pageSize, params, "pageSize", "token");

            params.put("keyword", keyword);

            params.put("endTime", endTimeText);
            params.put("startTime", startTimeText);

            // The lists go into the map directly, so after a filter result without one of these
            // extras that entry is null.
            params.put("logisticsStateList", logisticsStateList);
            params.put("payStateList", payStateList);
            params.put("pushStateList", pushStateList);
            params.put("reportStateList", reportStateList);

            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getAllOrders(AppUtils.toRequestBody(params)))
                    .subscribe(new AllOrderSuccess(this), new AllOrderError(this));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before teardown so no bus event reaches a destroyed fragment; the adapter is
        // released after super.onDestroy.
        AppUtils.unregister(this);
        super.onDestroy();
        adapter.release();
    }
}
