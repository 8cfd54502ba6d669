/*
 * Shows a paged, searchable list of orders in a pull-to-refresh list. When a member id arrives in
 * the arguments it lists that team member's orders; otherwise it filters by date range and order
 * states. loadData builds each request from the shared fields pageNo, keyword, dates and
 * reportStateList, and the helper listeners and callbacks reach that state through the static
 * accessors below. A filter dialog result arriving on the event bus replaces the dates, states and
 * click counters, then reloads from page one. The adapter is created in initListeners, and the
 * first load happens in initOthers.
 */
package app.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.bd.listener.AppUtils;
import app.net.client.RetrofitClient;
import app.order.NoReportAdapter;
import app.base.fragment.BaseFragment;
import app.ui.adapter.BaseEvent;

import app.support.LogUtils;

import clinic.assistant.api.ClinicAssistantApi;

import cn.sydatra.bd.data.NoReportData;
import cn.sydatra.bd.view.CommonEmptyLayout;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @brief 未报备订单
 */
public class NoReportFragment extends BaseFragment {
    public TextView tv_sift;
    public SearchView searchView;
    public CommonEmptyLayout emptyLayout;
    public PullLoadMoreRecyclerView recyclerView;

    public String TAG = "NoReportFragment";
    /**
     * Page to request next. It is reset to 1 for a new search or filter, and each request asks for
     * pageSize rows.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    public List<NoReportData> reportList = new ArrayList<>();
    /**
     * Set from the arguments. Any value above 0 switches loadData to the single-member request and
     * marks the adapter as showing a team member.
     */
    public int memberId = 0;
    public String keyword = "";
    public int pageType = 0;
    public int selectedState = 0;

    /**
     * The default range runs from a fixed start date to today. A filter event overwrites both
     * dates, and loadData formats them into startTimeStr and endTimeStr.
     */
    public String endDate = AppUtils.getCurrentDate();
    public String startDate = "2021-05-01";
    public String startTimeStr;
    public String endTimeStr;

    public List<Integer> allStateList = new ArrayList<>();
    public List<Integer> draftStateList = new ArrayList<>();
    public List<Integer> selectedStateList = new ArrayList<>();
    /**
     * Order states sent as orderStateList. loadData adds -1 when the list is empty, so the state
     * request never carries an empty list.
     */
    public List<Integer> reportStateList = new ArrayList<>();
    /**
     * Counters for the quick date choices, copied from the filter dialog result. Here they are
     * only stored and returned by the accessors.
     */
    public int todayClick = 0;
    public int oneWeekClick = 0;
    public int monthClick = 0;
    public int lastMonthClick = 0;

    public NoReportAdapter adapter;

    public static int getSelectedState(NoReportFragment fragment) {
        return fragment.selectedState;
    }

    public static int getTodayClick(NoReportFragment fragment) {
        return fragment.todayClick;
    }

    public static String getEndDate(NoReportFragment fragment) {
        return fragment.endDate;
    }

    public static int getPageNo(NoReportFragment fragment) {
        return fragment.pageNo;
    }

    /**
     * Post-increment: returns the current page, then advances the field. With pageNo 2 the caller
     * gets 2 and the next load asks for page 3.
     */
    public static int incrementPageNo(NoReportFragment fragment) {
        return fragment.pageNo++;
    }

    public static void reload(NoReportFragment fragment) {
        fragment.loadData();
    }

    public static String getTag(NoReportFragment fragment) {
        return fragment.TAG;
    }

    public static List getReportList(NoReportFragment fragment) {
        return fragment.reportList;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(NoReportFragment fragment) {
        return fragment.recyclerView;
    }

    public static NoReportAdapter getAdapter(NoReportFragment fragment) {
        return fragment.adapter;
    }

    public static void initSearchListener(NoReportFragment fragment) {
        fragment.searchView.setOnSearchListener(new NoReportSearchListener(fragment));
    }

    public static int getMonthClick(NoReportFragment fragment) {
        return fragment.monthClick;
    }

    public static SearchView getSearchView(NoReportFragment fragment) {
        return fragment.searchView;
    }

    public static int getOneWeekClick(NoReportFragment fragment) {
        return fragment.oneWeekClick;
    }

    public static int getLastMonthClick(NoReportFragment fragment) {
        return fragment.lastMonthClick;
    }

    public static List getSelectedStateList(NoReportFragment fragment) {
        return fragment.selectedStateList;
    }

    public static List getAllStateList(NoReportFragment fragment) {
        return fragment.allStateList;
    }

    public static List getDraftStateList(NoReportFragment fragment) {
        return fragment.draftStateList;
    }

    public static List getReportStateList(NoReportFragment fragment) {
        return fragment.reportStateList;
    }

    public static String getStartDate(NoReportFragment fragment) {
        return fragment.startDate;
    }

    public static int setSelectedState(NoReportFragment fragment, int selectedState) {
        fragment.selectedState = selectedState;
        return selectedState;
    }

    public static int setPageNo(NoReportFragment fragment, int pageNo) {
        fragment.pageNo = pageNo;
        return pageNo;
    }

    public static String setKeyword(NoReportFragment fragment, String keyword) {
        fragment.keyword = keyword;
        return keyword;
    }

    // 有数据时显示列表，否则显示空布局
    public static void showList(NoReportFragment fragment, boolean hasData) {
        fragment.setViewVisible(fragment.recyclerView, hasData);
        fragment.setViewVisible(fragment.emptyLayout, !hasData);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Expects a non-null bundle, because getInt is called on it directly. A missing
        // teamMemberId reads as 0, which selects the state-filtered request.
        memberId = args.getInt("teamMemberId");
        pageType = args.getInt("mPageType", 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initListeners() {
        searchView = rootView.findViewById(R.id.sv_search);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);

        rootView.findViewById(R.id.v_search_bg);
        tv_sift = rootView.findViewById(R.id.tv_sift);

        //初始化adapter
        adapter = new NoReportAdapter(context, reportList);
        // These adapter flags depend on memberId and pageType from setArguments, so the arguments
        // must be set before this runs. A pageType of 1099 sets specialPage.
        adapter.hasTeamMember = (memberId > 0);
        adapter.orderType = 1;
        if (pageType == 1099) {
            adapter.specialPage = true;
        }

        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        // 注册事件总线
        AppUtils.register(this);
    }


    @Override
    public void initData() {
        // Hooks the sift text, the empty layout's retry, and the list's pull and load-more
        // gestures to helper listeners that each hold this fragment.
        tv_sift.setOnClickListener(new ExportClickListener(this));
        emptyLayout.setOnRefreshListener(new EmptyRetryListener3(this));
        recyclerView.setOnPullLoadMoreListener(new ReportListRefreshListener(this));
    }

    @Override
    public void initOthers() {
        // Each fresh start loads from the first page.
        pageNo = 1;
        loadData();
    }

    public final void loadData() {
        // Both strings are built before either branch, so loadDataByState always sends the current
        // dates. The member branch does not send them.
        startTimeStr = String.format(context.getString(R.string.start_time), startDate);
        endTimeStr = String.format(context.getString(R.string.end_time), endDate);

        // Member branch: queries by bdUserId with paging and keyword only, with no date or state
        // filter.
        if (memberId > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("bdUserId", memberId);
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            LogUtils.putWithToken(map, "keyword", keyword, "token");

            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                    .getOrderListOfReportHasGetWithBd(AppUtils.buildParams(map)))
                    .subscribe(new OrderListWithBdSuccessCallback(this),
                            new OrderListWithBdErrorCallback(this));
        } else {
            // Adds -1 when no state is selected. Both paths then call loadDataByState.
            if (reportStateList.size() <= 0) {
                reportStateList.add(-1);
                loadDataByState();
            } else {
                loadDataByState();
            }
        }
    }

    /**
     * Sends the state-filtered request built from paging, keyword, the formatted time strings and
     * reportStateList. loadData must run first so that startTimeStr and endTimeStr are set.
     */
    public final void loadDataByState() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("keyword", keyword);
        map.put("endTime", endTimeStr);
        map.put("startTime", startTimeStr);
        //"orderStateList" : [1,2,3], //表示需要查询订单状态为1，2，3的订单
        LogUtils.putWithToken(map, "orderStateList", reportStateList, "token");

        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getOrderListOfReportHasGet(AppUtils.buildParams(map)))
                .subscribe(new OrderListSuccessCallback(this),
                        new OrderListErrorCallback(this));
    }


    /**
     * Delivered on the main thread. Only the event named below is handled; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent baseEvent) {
        if ("SHOW_RECEIPT_BACK_FROM_SIFTDIALOG_REPORT_OUT".equals(baseEvent.name)) {
            LogUtils.logObject("onBusEvent: object = ", baseEvent, TAG);
            selectedStateList.clear();
            Intent intent = (Intent) baseEvent.mObject;
            startDate = intent.getStringExtra("startTime");
            endDate = intent.getStringExtra("endTime");
            // Replaces the state list object with the one from the dialog rather than filling the
            // old list.
            reportStateList = (List<Integer>) intent.getSerializableExtra(
                    "mReportStateList");
            todayClick = intent.getIntExtra("todayClick", 0);
            monthClick = intent.getIntExtra("monthClick", 0);
            oneWeekClick = intent.getIntExtra("nearlyWeekClick", 0);
            lastMonthClick = intent.getIntExtra("lastMonthClick", 0);
            // Back to page one, so the new filter starts from the first page of results.
            pageNo = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing the register call in initListeners, so
        // onBusEvent stops receiving events once the fragment is gone.
        AppUtils.unregister(this);
        super.onDestroy();
        // Dismisses any dialog the adapter left open. This relies on the adapter having been
        // created in initListeners.
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
    }
}
