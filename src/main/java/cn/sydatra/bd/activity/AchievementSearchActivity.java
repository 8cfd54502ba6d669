/*
 * Shows sales performance for a date range and an optional keyword, split into team members,
 * managed stores and clinics. readIntent takes the initial date type and dates. initViews wires
 * the date view, three lists and their adapters, and bindListeners attaches refresh, search, back
 * and date listener classes from app.bd.listener. The public static helpers take the activity as
 * an argument and expose its fields and actions to those classes. requestData sends the current
 * dates, keyword and token; renderData copies saleData into the three lists and picks whether the
 * result area or the empty-search area is visible.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bd.listener.AchievementDateChangeListener;
import app.bd.listener.AchievementDateSetListener;
import app.bd.listener.AchievementRefreshListener;
import app.bd.listener.AchievementSearchBackListener;
import app.bd.listener.AchievementSearchListener;
import app.bd.listener.AchievementSearchRefreshListener;
import app.bd.listener.AppUtils;
import app.bd.listener.SearchSaleError;
import app.bd.listener.SearchSaleSuccess;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.order.ClinicAdapter;
import app.order.ManagedAdapter;
import app.order.TeamMemberAdapter;
import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;
import cn.sydatra.bd.data.SaleData;
import cn.sydatra.bd.view.DateView;
import cn.sydatra.bd.view.SearchView;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业绩查询
 */
public class AchievementSearchActivity extends BaseActivity {
    /**
     * Two swipe containers share the screen: teamRefresh holds the results, and searchRefresh
     * replaces it when a keyword search finds nothing.
     */
    public SwipeRefreshLayout teamRefresh, searchRefresh;

    public LinearLayout teamLayout, managedLayout, clinicLayout;
    public RecyclerView teamList, managedList, clinicList;
    public TeamMemberAdapter teamAdapter;
    public ManagedAdapter managedAdapter;
    public ClinicAdapter clinicAdapter;
    /**
     * Backing lists given to the three adapters; renderData refills them in place, so the adapters
     * keep the same list objects.
     */
    public List<SaleData.TeamBean> teamList2 = new ArrayList<>();
    public List<SaleData.ManagedBean> managedList2 = new ArrayList<>();
    public List<SaleData.ClinicBean> clinicList2 = new ArrayList<>();

    public SearchView searchView;

    public DateView dateView;

    /**
     * keyword starts empty, so the first request sends no filter text; readIntent can replace the
     * empty dates with null.
     */
    public String  keyword    = "", startDate = "", endDate = "";
    public String TAG = "AchievementSearchActivity";

    public SaleData saleData;
    /**
     * Date type from the intent, defaulting to 1; the value 6 marks the custom range, for which
     * the unformatted dates are passed on instead of startDate and endDate.
     */
    public int dateType;

    public NestedScrollView scrollView;

    public ImageView iconView;

    //传入时间筛选为自定义的日期
    public String startDateUnformatted;
    /**
     * Both stay null until onActivityResult receives a custom range from the calendar.
     */
    public String endDateUnformatted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_achievement_search;
    }

    @Override
    public void readIntent() {
        // getIntExtra falls back to 1, but getStringExtra returns null when a date extra is
        // missing, overwriting the empty defaults.
        dateType = getIntent().getIntExtra("date_type", 1);
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
    }

    @Override
    public void initViews() {
        dateView = findViewById(R.id.dateView);
        // The date view gets the incoming type and range, plus a date-set listener bound to this
        // activity.
        dateView.applyDateType(dateType, startDate, endDate, new AchievementDateSetListener(this));

        teamLayout = findViewById(R.id.team_layout);
        managedLayout = findViewById(R.id.managed_layout);
        clinicLayout = findViewById(R.id.clinic_layout);

        teamRefresh = findViewById(R.id.team_refresh);
        teamRefresh.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);

        searchRefresh = findViewById(R.id.search_refresh);
        searchRefresh.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);

        // The empty-search area starts hidden; only renderData shows it.
        setViewVisible(searchRefresh, false);

        searchView = findViewById(R.id.search_view);

        iconView = findViewById(R.id.icon_setting);

        scrollView = findViewById(R.id.scroller_view);

        teamList = findViewById(R.id.team_list);
        teamList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off for each list, so the outer NestedScrollView scrolls the whole
        // page.
        teamList.setNestedScrollingEnabled(false);
        teamAdapter = new TeamMemberAdapter(context, teamList2);
        teamList.setAdapter(teamAdapter);

        //kpi详情
        teamAdapter.memberClickListener = (self, teamMemberId, memberName, memberRole) -> {
            Intent intent = new Intent(context, MemberAchievementActivity.class);
            intent.putExtra("self", self);
            intent.putExtra("teamMemberId", teamMemberId);
            intent.putExtra("memberName", memberName);
            intent.putExtra("menmerRole", memberRole);
            intent.putExtra("startDate",dateType == 6 ?startDateUnformatted :startDate);
            intent.putExtra("endDate",dateType == 6 ?endDateUnformatted:endDate);
            intent.putExtra("dateType",dateType);
            context.startActivity(intent);
        };

        managedList = findViewById(R.id.managed_list);
        managedList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        managedList.setNestedScrollingEnabled(false);
        managedAdapter = new ManagedAdapter(context, managedList2);
        managedList.setAdapter(managedAdapter);

        //kpi详情
        managedAdapter.memberClickListener = (self, teamMemberId, memberName, memberRole) -> {
            Intent intent = new Intent(context, MemberAchievementActivity.class);
            intent.putExtra("self", self);
            intent.putExtra("teamMemberId", teamMemberId);
            intent.putExtra("memberName", memberName);
            intent.putExtra("menmerRole", memberRole);
            intent.putExtra("startDate",dateType == 6 ?startDateUnformatted :startDate);
            intent.putExtra("endDate",dateType == 6 ?endDateUnformatted:endDate);
            intent.putExtra("dateType",dateType);
            context.startActivity(intent);
        };

        clinicList = findViewById(R.id.clinic_list);
        clinicList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        clinicList.setNestedScrollingEnabled(false);
        // Clinic rows get no click listener here.
        clinicAdapter = new ClinicAdapter(context, clinicList2);
        clinicList.setAdapter(clinicAdapter);

    }

    @Override
    public void bindListeners() {
        // Both swipe containers reload, each through its own listener class.
        teamRefresh.setOnRefreshListener(new AchievementRefreshListener(this));

        searchRefresh.setOnRefreshListener(new AchievementSearchRefreshListener(this));

        searchView.setOnSearchListener(new AchievementSearchListener(this));

        iconView.setOnClickListener(new AchievementSearchBackListener(this));

        //时间选择监听器
        dateView.setLayoutListener(new AchievementDateChangeListener(this));
    }

    /**
     * Also the base class's load hook, so onCreate runs the first search.
     */
    @Override
    public final void requestData() {

        // Dates and keyword are read at call time, so setKeyword, setStartDate or setEndDate must
        // run before requestData for a new search to use them.
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("keyword", keyword);
        params.put("token", AppInitHelper.getToken());

        // The encoded parameters go to searchSaleList; results go to SearchSaleSuccess and
        // failures to SearchSaleError, each given this activity and TAG.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).searchSaleList(AppUtils.encodeParams(params))
                .compose(new SchedulerTransformer())
                .subscribe(
                        new SearchSaleSuccess(this, TAG),
                        new SearchSaleError(this, TAG));
    }

    /**
     * Static accessors let the listener classes reach the fields and actions of a given activity.
     */
    public static SwipeRefreshLayout getTeamRefresh(AchievementSearchActivity activity) {
        return activity.teamRefresh;
    }

    /**
     * requestData, reloadData and refreshData all just run requestData on the given activity.
     */
    public static void requestData(AchievementSearchActivity activity) {
        activity.requestData();
    }

    public static SwipeRefreshLayout getSearchRefresh(AchievementSearchActivity activity) {
        return activity.searchRefresh;
    }

    /**
     * Returns searchRefresh, the same as getSearchRefresh; getEmptyRefreshLayout below returns
     * teamRefresh.
     */
    public static SwipeRefreshLayout getSwipeRefreshLayout(AchievementSearchActivity activity) {
        return activity.searchRefresh;
    }

    public static SwipeRefreshLayout getEmptyRefreshLayout(AchievementSearchActivity activity) {
        return activity.teamRefresh;
    }

    public static void reloadData(AchievementSearchActivity activity) {
        activity.requestData();
    }

    public static void refreshData(AchievementSearchActivity activity) {
        activity.requestData();
    }

    /**
     * Only forwards to renderData.
     */
    public static void renderPerformance(AchievementSearchActivity activity) {
        renderData(activity);
    }

    public static String getTag(AchievementSearchActivity activity) {
        return activity.TAG;
    }

    /**
     * Each setter stores the value on the activity and returns it unchanged, so a caller can
     * assign and use it in one expression.
     */
    public static String setKeyword(AchievementSearchActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static String setStartDate(AchievementSearchActivity activity, String startDate) {
        activity.startDate = startDate;
        return startDate;
    }

    public static String setEndDate(AchievementSearchActivity activity, String endDate) {
        activity.endDate = endDate;
        return endDate;
    }

    public static int setDateType(AchievementSearchActivity activity, int dateType) {
        activity.dateType = dateType;
        return dateType;
    }

    public static SaleData setSaleData(AchievementSearchActivity activity, SaleData saleData) {
        activity.saleData = saleData;
        return saleData;
    }

    /**
     * Must run on the main thread, because it scrolls the page and changes view visibility.
     */
    public static void renderData(AchievementSearchActivity activity) {

        // Scrolls back to the top before anything else, even when the data turns out empty.
        activity.scrollView.scrollTo(0, activity.scrollView.getTop());

        // Nothing else changes when saleData is null or all three sections are null; the previous
        // lists and visibility stay as they were.
        if (activity.saleData == null || (activity.saleData.getTeamMemberPerformance() == null && activity.saleData.getClinicsPerformance() == null && activity.saleData.getManaged()==null))
            return;

        // 战队
        if (activity.saleData.getTeamMemberPerformance() != null) {
            // A null section keeps its old list contents, but the check below still hides that
            // section because its data is null.
            activity.teamList2.clear();
            activity.teamList2.addAll(activity.saleData.getTeamMemberPerformance());
        }

        // The team block shows only when the new team data is non-null and non-empty; an empty
        // list, for example, clears the rows and hides teamLayout.
        if (activity.teamList2.size() > 0 && activity.saleData.getTeamMemberPerformance() != null) {
            activity.teamAdapter.notifyDataSetChanged();
            activity.setViewVisible(activity.teamLayout, true);
        } else {
            activity.setViewVisible(activity.teamLayout, false);
        }

        // 管理门店
        if (activity.saleData.getManaged() != null) {
            activity.managedList2.clear();
            activity.managedList2.addAll(activity.saleData.getManaged());
        }

        // Managed stores follow the same rule as the team block.
        if (activity.managedList2.size() > 0 && activity.saleData.getManaged() != null) {
            activity.managedAdapter.notifyDataSetChanged();
            activity.setViewVisible(activity.managedLayout, true);
        } else {
            activity.setViewVisible(activity.managedLayout, false);
        }

        // 诊所
        if (activity.saleData.getClinicsPerformance() != null) {
            activity.clinicList2.clear();
            activity.clinicList2.addAll(activity.saleData.getClinicsPerformance());
        }

        // Clinics follow the same rule as the team block.
        if (activity.clinicList2.size() > 0 && activity.saleData.getClinicsPerformance() != null) {
            activity.clinicAdapter.notifyDataSetChanged();
            activity.setViewVisible(activity.clinicLayout, true);
        } else {
            activity.setViewVisible(activity.clinicLayout, false);
        }

        // 默认战队、管理门店、诊所
        activity.setViewVisible(activity.teamRefresh, true);
        activity.setViewVisible(activity.searchRefresh, false);

        // With keyword abc and all three lists empty, searchRefresh is shown and teamRefresh
        // hidden; with no keyword, empty lists still leave teamRefresh visible with every section
        // hidden.
        if (!TextUtils.isEmpty(activity.keyword) && activity.teamList2.size() == 0 && activity.managedList2.size() == 0 && activity.clinicList2.size() == 0) {
            activity.setViewVisible(activity.teamRefresh, false);
            activity.setViewVisible(activity.searchRefresh, true);
        } else {
            activity.setViewVisible(activity.teamRefresh, true);
            activity.setViewVisible(activity.searchRefresh, false);
        }
    }

    //自定义日历
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the custom calendar's reply, request 7008 with result 7009, is handled; other
        // results stop after the base class sees them.
        if(requestCode == 7008 && resultCode == 7009){
            if(data!=null){
                // The date view reads the chosen range first, and only then are its unformatted
                // dates copied here; they are used only while dateType is 6.
                dateView.applyIntent(data);
                //选择日期后，开始结束日期为非格式化的日期
                startDateUnformatted = dateView.getUnFormatStartDate();
                endDateUnformatted = dateView.getUnFormatEndDate();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog the date view still has open when the screen is destroyed.
        dateView.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the keyboard for the search field on every resume, including the first.
        searchView.showKeyboard(context);
    }
}
