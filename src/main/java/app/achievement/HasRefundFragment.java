/*
 * Shows a paged list of refund orders, filtered by keyword, a date range and a list of state
 * codes. loadRefunds builds each request: with a positive teamMemberId it queries that member's
 * refunds itself, otherwise it hands off to loadOrders. The response consumers read and update the
 * fragment through the static accessors at the bottom. Search, the empty-layout retry, initOthers
 * and the sift dialog's result event all set pageNo before calling loadRefunds. The EventBus
 * registration made in initListeners is released in onDestroy.
 */
package app.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.order.RefundOrderAdapter;
import app.support.LogUtils;
import app.ui.adapter.BaseEvent;
import app.net.client.RetrofitClient;

import app.base.fragment.BaseFragment;

import cn.sydatra.bd.data.RefundListData;
import cn.sydatra.bd.view.CommonEmptyLayout;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HasRefundFragment extends BaseFragment {
    public RefundOrderAdapter orderAdapter;
    public PullLoadMoreRecyclerView orderList;
    /**
     * Log tag, read by RefundListErrorCallback through getTag.
     */
    public String tag = "HasRefundFragment";

    /**
     * Page index starting at 1; every new query resets it to 1, and incrementPageNo moves it
     * forward.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * Read from the arguments; a value above 0 switches loadRefunds to the team-member endpoint
     * and marks the adapter as a team-member view.
     */
    public int teamMemberId = 0;
    /**
     * Handed to RefundOrderAdapter and also exposed through getRefunds, which
     * RefundListErrorCallback checks for emptiness.
     */
    public List<RefundListData.ResultsData> refunds = new ArrayList();
    public SearchView searchView;
    public String keyword = "";

    public int pageType = 0;
    public TextView siftButton;
    public CommonEmptyLayout emptyLayout;
    public int filterType = 0;
    /**
     * Until the sift dialog's event replaces both, the range runs from the fixed startTime below
     * to today.
     */
    public String endTime = AppUtils.getToday();
    public String startTime = "2021-05-01";
    /**
     * Built in loadRefunds by formatting the start_time and end_time string resources with the raw
     * dates. The requests send these labels, not the raw dates.
     */
    public String startTimeLabel;
    public String endTimeLabel;
    /**
     * State codes sent with each request. When the list is empty and no team member is set,
     * loadRefunds adds -1, so that path never sends an empty list.
     */
    public List<Integer> payStateList = new ArrayList<>();
    public List<Integer> secondaryStateList = new ArrayList<>();
    public List<Integer> receiptStateList = new ArrayList<>();
    public List<Integer> orderStateIds = new ArrayList<>();
    /**
     * Quick-range flags restored from the sift dialog's result; they are stored and exposed here
     * but not used to build requests.
     */
    public int todayClick = 0;
    public int nearlyWeekClick = 0;
    public int monthClick = 0;
    public int lastMonthClick = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * Acts only on the matching event name. It reads the dates, the pay states and the quick-range
     * flags from the carried Intent; missing int extras fall back to 0. The list then reloads from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent baseEvent) {
        LogUtils.logDebug("onBusEvent: object = ", baseEvent, this.tag);
        if ("SHOW_RECEIPT_BACK_FROM_SIFTDIALOG_REFUND_HANDEL".equals(baseEvent.name)) {
            Intent intent = (Intent) baseEvent.mObject;
            this.startTime = intent.getStringExtra("startTime");
            this.endTime = intent.getStringExtra("endTime");
            this.payStateList = (List) intent.getSerializableExtra("mPayStateList");
            this.todayClick = intent.getIntExtra("todayClick", 0);
            this.monthClick = intent.getIntExtra("monthClick", 0);
            this.nearlyWeekClick = intent.getIntExtra("nearlyWeekClick", 0);
            this.lastMonthClick = intent.getIntExtra("lastMonthClick", 0);
            this.pageNo = 1;
            loadRefunds();
        }
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Missing keys leave both teamMemberId and pageType at 0.
     */
    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        this.teamMemberId = bundle.getInt("teamMemberId");
        this.pageType = bundle.getInt("mPageType", 0);
    }

    /**
     * Finds the views, wires the adapter and registers on the EventBus. initData uses the views
     * found here, so this must run before it.
     */
    @Override
    public void initListeners() {
        this.searchView = (SearchView) this.rootView.findViewById(R.id.sv_search);
        this.rootView.findViewById(R.id.v_search_bg);
        this.orderList = (PullLoadMoreRecyclerView) this.rootView.findViewById(R.id.rv_list);
        this.emptyLayout = (CommonEmptyLayout) this.rootView.findViewById(R.id.empty_layout);
        this.siftButton = (TextView) this.rootView.findViewById(R.id.tv_sift);
        this.orderList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        this.emptyLayout.setVisibility(View.GONE);
        this.orderAdapter = new RefundOrderAdapter(this.context, this.refunds);
        this.orderList.setLinearLayout();
        this.orderList.setAdapter(this.orderAdapter);
        // Page type 1099 turns on the adapter's fromSpecialPage mode.
        if (this.pageType == 1099) {
            this.orderAdapter.fromSpecialPage = true;
        }
        this.orderAdapter.isTeamMemberView = this.teamMemberId > 0;
        AppUtils.registerEventBus(this);
    }

    @Override
    public void initData() {
        siftButton.setOnClickListener(new ShareClickListener(this));
        this.emptyLayout.setOnRefreshListener(new RefundEmptyRetryListener(this));
        this.orderList.setOnPullLoadMoreListener(new RefundRefreshListener(this));
    }

    @Override
    public void initOthers() {
        // The first load always starts from page 1.
        this.pageNo = 1;
        loadRefunds();
    }

    /**
     * The labels are rebuilt on every call so they follow the current startTime and endTime.
     */
    public final void loadRefunds() {
        this.startTimeLabel = String.format(this.context.getString(R.string.start_time), this.startTime);
        this.endTimeLabel = String.format(this.context.getString(R.string.end_time), this.endTime);
        // Team path: it adds bdUserId and sends payStateList under the payStateList key, without
        // the -1 default.
        if (this.teamMemberId > 0) {
            HashMap hashMap = new HashMap();
            hashMap.put("pageNo", Integer.valueOf(this.pageNo));
            hashMap.put("pageSize", Integer.valueOf(this.pageSize));
            hashMap.put("bdUserId", Integer.valueOf(this.teamMemberId));
            hashMap.put("keyword", this.keyword);
            hashMap.put("endTime", this.endTimeLabel);
            hashMap.put("startTime", this.startTimeLabel);
            LogUtils.putList(hashMap, "payStateList", this.payStateList, "token");
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                    .getOrderListOfRefundWithBd(AppUtils.encodeParams(hashMap))).subscribe(new RefundUnderlingConsumer(this), new RefundListErrorConsumer(this));
        } else if (this.payStateList.size() <= 0) {
            this.payStateList.add(-1);
            loadOrders();
        } else {
            loadOrders();
        }
    }

    /**
     * Sends the same paging, keyword and date fields as the team path, but the state list goes
     * under orderStateList and no bdUserId is sent.
     */
    public final void loadOrders() {
        HashMap hashMap = new HashMap();
        hashMap.put("pageNo", Integer.valueOf(this.pageNo));
        hashMap.put("pageSize", Integer.valueOf(this.pageSize));
        hashMap.put("keyword", this.keyword);
        hashMap.put("endTime", this.endTimeLabel);
        hashMap.put("startTime", this.startTimeLabel);
        LogUtils.putList(hashMap, "orderStateList", this.payStateList, "token");
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getOrderListOfRefund(AppUtils.encodeParams(hashMap))).subscribe(new RefundListConsumer(this), new RefundListErrorCallback(this));
    }

    /**
     * Static accessors for the listener and consumer classes; each setter returns the value it
     * stores.
     */
    public static int getFilterType(HasRefundFragment fragment) {
        return fragment.filterType;
    }

    public static int getTodayClick(HasRefundFragment fragment) {
        return fragment.todayClick;
    }

    public static String getEndTime(HasRefundFragment fragment) {
        return fragment.endTime;
    }

    public static int getPageNo(HasRefundFragment fragment) {
        return fragment.pageNo;
    }

    /**
     * Post-increment: it returns the old page and leaves pageNo one higher. For example, 2 returns
     * 2 and leaves 3.
     */
    public static int incrementPageNo(HasRefundFragment fragment) {
        return fragment.pageNo++;
    }

    public static void reloadRefunds(HasRefundFragment fragment) {
        fragment.loadRefunds();
    }

    public static String getTag(HasRefundFragment fragment) {
        return fragment.tag;
    }

    public static List getRefunds(HasRefundFragment fragment) {
        return fragment.refunds;
    }

    public static PullLoadMoreRecyclerView getOrderList(HasRefundFragment fragment) {
        return fragment.orderList;
    }

    public static RefundOrderAdapter getOrderAdapter(HasRefundFragment fragment) {
        return fragment.orderAdapter;
    }

    /**
     * The search listener is attached here rather than in initData; RefundListErrorCallback calls
     * this after a failed load.
     */
    public static void bindSearchListener(HasRefundFragment fragment) {
        fragment.searchView.setOnSearchListener(new RefundSearchListener(fragment));
    }

    public static int getMonthClick(HasRefundFragment fragment) {
        return fragment.monthClick;
    }

    public static SearchView getSearchView(HasRefundFragment fragment) {
        return fragment.searchView;
    }

    public static int getNearlyWeekClick(HasRefundFragment fragment) {
        return fragment.nearlyWeekClick;
    }

    public static int getLastMonthClick(HasRefundFragment fragment) {
        return fragment.lastMonthClick;
    }

    public static List getReceiptStateList(HasRefundFragment fragment) {
        return fragment.receiptStateList;
    }

    public static List getPayStateList(HasRefundFragment fragment) {
        return fragment.payStateList;
    }

    public static List getSecondaryStateList(HasRefundFragment fragment) {
        return fragment.secondaryStateList;
    }

    public static List getOrderStateIds(HasRefundFragment fragment) {
        return fragment.orderStateIds;
    }

    public static String getStartTime(HasRefundFragment fragment) {
        return fragment.startTime;
    }

    public static int setFilterType(HasRefundFragment fragment, int filterType) {
        fragment.filterType = filterType;
        return filterType;
    }

    public static int setPageNo(HasRefundFragment fragment, int pageNo) {
        fragment.pageNo = pageNo;
        return pageNo;
    }

    public static String setKeyword(HasRefundFragment fragment, String keyword) {
        fragment.keyword = keyword;
        return keyword;
    }

    /**
     * true shows the list and hides the empty layout; false does the reverse.
     */
    public static void toggleEmptyState(HasRefundFragment fragment, boolean hasData) {
        fragment.setViewVisible(fragment.orderList, hasData);
        fragment.setViewVisible(fragment.emptyLayout, !hasData);
    }
}
