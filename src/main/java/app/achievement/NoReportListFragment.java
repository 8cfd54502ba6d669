/*
 * Shows a paged, searchable list of unreported orders in one of two modes chosen by the
 * teamMemberId argument. A positive id sends the member request with keyword and paging; otherwise
 * the own-orders request adds formatted start and end times and the order-state filter. Responses
 * reach the NoReport consumers, which fill noReportList, advance pageNo and switch between list
 * and empty layout through showContent. Refresh, search and the UPDATE_NO_REPORT_LIST event reset
 * pageNo to 1 before loadPage, while the sift dialog's event replaces the date range, state list
 * and shortcut flags and reloads from page 1.
 */
package app.achievement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.fragment.BaseFragment;
import app.bd.listener.AppUtils;
import app.net.client.RetrofitClient;
import app.order.OrderListAdapter;
import app.support.LogUtils;
import app.ui.adapter.BaseEvent;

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

public class NoReportListFragment extends BaseFragment {
    public PullLoadMoreRecyclerView listView;    // 列表
    public CommonEmptyLayout emptyLayout;    // 空白布局
    /**
     * Next page to request, counted from 1; the success consumers advance it after each non-empty
     * page, and any reload resets it to 1, which also makes them clear the list.
     */
    public int pageNo = 1;
    /**
     * Rows per page, sent as pageSize in both request variants.
     */
    public int pageSize = 10;
    public String tag = "NoReportFragment";
    public SearchView searchView;
    public TextView siftView;
    public OrderListAdapter adapter;    // 适配器
    /**
     * The list passed to the adapter; the success consumers clear it only when page 1 arrives and
     * otherwise append to it.
     */
    public List<NoReportData> noReportList = new ArrayList<>();
    /**
     * Search keyword, empty until SearchListener2 sets it; sent with every request in both modes.
     */
    public String keyword = "";
    /**
     * Labels built from startTime and endTime by requestOrders; the own-orders request sends these
     * formatted strings rather than the raw dates.
     */
    public String startTimeText, endTimeText;
    /**
     * Member id from the arguments; a positive value selects the member request and marks the
     * adapter as team mode, while 0 selects the user's own orders.
     */
    public int teamMemberId = 0;
    /**
     * State filter for the own-orders request; the sift event replaces it, and requestOrders adds
     * -1 if it is empty when a request starts.
     */
    public List<Integer> orderStateList = new ArrayList<>();

    /**
     * Default range runs from a fixed start date up to today's date from AppUtils.getToday; the
     * sift event overwrites both ends.
     */
    public String endTime = AppUtils.getToday();
    public String startTime = "2021-05-01";

    public List<Integer> cluePoolStates = new ArrayList<>();
    public List<Integer> pendingStates = new ArrayList<>();
    public List<Integer> reportStates = new ArrayList<>();

    /**
     * Read from the mPageType argument, defaulting to 0; the value 1099 turns on the adapter's
     * special mode.
     */
    public int pageType = 0;
    public int listState = 0;

    /**
     * Quick date-range flags copied from the sift event's intent with 0 as the default, kept so
     * the getters can report the last selection.
     */
    public int todayClick = 0;         // 今天
    public int nearlyWeekClick = 0;    // 近7天
    public int monthClick = 0;         // 本月
    public int lastMonthClick = 0;     // 上月

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initListeners() {
        // Each listener holds this fragment and calls back into setPageNo and loadPage; the views
        // found in initViews must already be set or these calls fail on null.
        siftView.setOnClickListener(new ReceiveSendQueryClickListener(this));
        emptyLayout.setOnRefreshListener(new EmptyLayoutRetryListener(this));
        listView.setOnPullLoadMoreListener(new OnLoadMoreRefreshListener(this));
    }

    @Override
    public void initViews() {
        // Registers the fragment for EventBus so onBusEvent receives events; onDestroy unregisters
        // it.
        AppUtils.register(this);
        searchView = rootView.findViewById(R.id.sv_search);
        rootView.findViewById(R.id.v_search_bg);
        listView = rootView.findViewById(R.id.rv_list);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        siftView = rootView.findViewById(R.id.tv_sift);
        emptyLayout.setVisibility(View.GONE);
        adapter = new OrderListAdapter(context, noReportList);
        // Team mode follows the member id, so setArguments must run before initViews for the
        // adapter to see a positive id.
        adapter.teamMode = this.teamMemberId > 0;
        adapter.setShowFooter(true);
        adapter.refreshCallback = new ReceiveSendRefreshCallback(this);

        if (pageType == 1099) {
            adapter.specialMode = true;
        }

        listView.setLinearLayout();
        listView.setAdapter(adapter);
        AppUtils.register(this);
    }

    @Override
    public void initOthers() {
        // Starts from page 1 so the first response clears the list before filling it.
        pageNo = 1;
        requestOrders();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // The bundle is used directly, so a null bundle throws; a missing teamMemberId reads as 0
        // and selects the user's own order list.
        teamMemberId = args.getInt("teamMemberId");
        pageType = args.getInt("mPageType", 0);
    }

    /**
     * 带团队人员账号加载
     */
    private void requestOrders() {
        // The labels are rebuilt on every request so that dates changed by the sift event apply to
        // the next page as well as to page 1.
        startTimeText = String.format(context.getString(R.string.start_time), startTime);
        endTimeText = String.format(context.getString(R.string.end_time), endTime);

        if (teamMemberId > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("bdUserId", teamMemberId);
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            // The member request carries only the member id, paging and keyword; no dates or
            // states are sent in this mode.
            LogUtils.putParam(map, "keyword", keyword, "token");

            // Success and error go to the WithBd consumers, which update this fragment's list,
            // page number and layout.
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getOrderListOfReportNotGetWithBd(AppUtils.signParams(map)))
                    .subscribe(new NoReportWithBdSuccessConsumer(NoReportListFragment.this),
                            new NoReportWithBdErrorConsumer(NoReportListFragment.this));
        } else {
            // An empty filter gets -1 added before requesting, so this request always carries at
            // least one state; the entry stays until the sift event replaces the list.
            if (orderStateList.size() <= 0) {
                orderStateList.add(-1);
            }
            requestNoReportOrders();
        }
    }

    /**
     * Sends page, keyword, formatted time labels and the state list; it relies on requestOrders
     * having just built startTimeText and endTimeText.
     */
    private void requestNoReportOrders() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("keyword", keyword);
        map.put("endTime", endTimeText);
        map.put("startTime", startTimeText);
        LogUtils.putParam(map, "orderStateList", orderStateList, "token");

        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getOrderListOfReportNotGet(AppUtils.signParams(map)))
                .subscribe(new NoReportSuccessConsumer(NoReportListFragment.this),
                        new NoReportErrorConsumer(NoReportListFragment.this));
    }

    // 展示布局
    public void showContent(boolean isSuccess) {
        // Exactly one of the two is visible: true shows the list, false shows the empty layout.
        setViewVisible(listView, isSuccess);
        setViewVisible(emptyLayout, !isSuccess);
    }

    // 加载页面
    public void loadPage() {
        // Requests pageNo as it currently stands; callers reset it to 1 for a refresh or leave it
        // as the last success advanced it to load the next page.
        requestOrders();
    }

    public void bindSearch() {
        // Each consumer calls this after handling a response, and each call installs a new
        // SearchListener2.
        searchView.setOnSearchListener(new SearchListener2(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // ThreadMode.MAIN 表示响应方法在UI线程执行(默认值是ThreadMode.POSTING）
    public void onBusEvent(BaseEvent object) {
        // Runs on the main thread. UPDATE_NO_REPORT_LIST reloads from page 1, and the sift event
        // reads its choices from the Intent carried in mObject before reloading from page 1.
        LogUtils.logDebug("onBusEvent: object = ", object, tag);

        if (object != null && "UPDATE_NO_REPORT_LIST".equals(object.name)) {
            pageNo = 1;
            requestOrders();
        }
        if ("SHOW_RECEIPT_BACK_FROM_SIFTDIALOG_TWEET_ORDER".equals(object.name)) {
            // The old list, including any -1 default added by requestOrders, is cleared and then
            // replaced by the list deserialized from the intent.
            orderStateList.clear();
            Intent intent = (Intent) object.mObject;
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            orderStateList = (List<Integer>) intent.getSerializableExtra("mPushStateList");
            todayClick = intent.getIntExtra("todayClick", 0);
            monthClick = intent.getIntExtra("monthClick", 0);
            nearlyWeekClick = intent.getIntExtra("nearlyWeekClick", 0);
            lastMonthClick = intent.getIntExtra("lastMonthClick", 0);

            // Resetting to page 1 makes the success consumer drop rows that were loaded under the
            // old filter.
            pageNo = 1;
            requestOrders();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the adapter's dialog if it is still showing, then unregisters from EventBus
        // before the fragment is destroyed.
        Dialog dialog = adapter.dialog;
        if (dialog != null && dialog.isShowing()) {
            adapter.dialog.dismiss();
        }

        AppUtils.unregister(this);
        super.onDestroy();
    }

    public int getListState() {
        return listState;
    }

    public int setListState(int listState) {
        return this.listState = listState;
    }

    public PullLoadMoreRecyclerView getListView() {
        return listView;
    }

    public String getLogTag() {
        return tag;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public OrderListAdapter getAdapter() {
        return adapter;
    }

    public List<NoReportData> getNoReportList() {
        return noReportList;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Assigns the new page number and returns it.
     */
    public int setPageNo(int pageNo) {
        return this.pageNo = pageNo;
    }

    public int nextPageNo() {
        // Post-increment returns the page just requested and then advances, so a value of 1
        // returns 1 and leaves 2 for the next load-more.
        return pageNo++;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getTodayClick() {
        return todayClick;
    }

    public int getNearlyWeekClick() {
        return nearlyWeekClick;
    }

    public int getMonthClick() {
        return monthClick;
    }

    public int getLastMonthClick() {
        return lastMonthClick;
    }

    public List<Integer> getOrderStateList() {
        return orderStateList;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<Integer> getPendingStates() {
        return pendingStates;
    }

    public List<Integer> getReportStates() {
        return reportStates;
    }

    public List<Integer> getCluePoolStates() {
        return cluePoolStates;
    }
}
