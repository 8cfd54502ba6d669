package cn.pelrino.spectrum.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.net.api.ApiClient;
import app.common.session.AppSession;
import app.common.ui.adapter.ClinicAdapter;
import app.common.ui.adapter.ManagedAdapter;
import app.common.ui.adapter.TeamAdapter;
import app.common.ui.listener.AchievementDateListener;
import app.common.ui.listener.AchievementErrorConsumer;
import app.common.ui.listener.AchievementLayoutListener;
import app.common.ui.listener.AchievementSuccessConsumer;
import app.common.ui.listener.IconClickListener;
import app.common.ui.listener.SearchListener;
import app.common.ui.listener.SearchRefreshListener;
import app.common.ui.listener.TeamRefreshListener;
import app.common.util.CommonUtils;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.SaleData;
import cn.pelrino.spectrum.view.DateView;
import cn.pelrino.spectrum.view.SearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业绩查询
 */
public class AchievementSearchActivity extends BaseActivity {
    /**
     * teamRefresh wraps the result sections. searchRefresh is shown only for a keyword search
     * where every section came back empty.
     */
    public SwipeRefreshLayout teamRefresh, searchRefresh;

    public LinearLayout teamLayout, managedLayout, clinicLayout;
    public RecyclerView teamList, managedList, clinicList;
    public TeamAdapter teamAdapter;
    public ManagedAdapter managedAdapter;
    public ClinicAdapter clinicAdapter;
    /**
     * These lists are handed to the adapters at construction. renderData clears and refills them
     * in place and never replaces them, so the adapters keep seeing the new rows.
     */
    public List<SaleData.TeamBean> teamList2 = new ArrayList<>();
    public List<SaleData.ManagedBean> managedList2 = new ArrayList<>();
    public List<SaleData.ClinicBean> clinicList2 = new ArrayList<>();

    public SearchView searchView;

    public DateView dateView;

    /**
     * readIntent overwrites startDate and endDate with getStringExtra, so they become null when
     * the caller passed no such extra.
     */
    public String  keyword    = "", startDate = "", endDate = "";
    public String TAG = "AchievementSearchActivity";

    public SaleData saleData;
    /**
     * Type 6 marks a custom range. Member screens and requests sent from here then use the
     * unformatted dates.
     */
    public int dateType;

    public NestedScrollView scrollView;

    public ImageView iconView;

    //传入时间筛选为自定义的日期
    public String startDateUnformatted;
    /**
     * Both unformatted dates are set only in onActivityResult and stay null until a custom range
     * has been picked.
     */
    public String endDateUnformatted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_achievement_search;
    }

    @Override
    public void readIntent() {
        // The date type falls back to 1 when the caller gives none.
        dateType = getIntent().getIntExtra("date_type", 1);
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
    }

    @Override
    public void initViews() {
        dateView = findViewById(R.id.dateView);
        dateView.applyDateTypeAndNotify(dateType, startDate, endDate, new AchievementDateListener(this));

        teamLayout = findViewById(R.id.team_layout);
        managedLayout = findViewById(R.id.managed_layout);
        clinicLayout = findViewById(R.id.clinic_layout);

        teamRefresh = findViewById(R.id.team_refresh);
        teamRefresh.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);

        searchRefresh = findViewById(R.id.search_refresh);
        searchRefresh.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);

        setVisible(searchRefresh, false);

        searchView = findViewById(R.id.search_view);

        iconView = findViewById(R.id.icon_setting);

        scrollView = findViewById(R.id.scroller_view);

        teamList = findViewById(R.id.team_list);
        teamList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the lists move with the outer NestedScrollView instead
        // of scrolling on their own.
        teamList.setNestedScrollingEnabled(false);
        teamAdapter = new TeamAdapter(context, teamList2);
        teamList.setAdapter(teamAdapter);

        //kpi详情
        teamAdapter.onItemListener = (self, teamMemberId, memberName, memberRole) -> {
            Intent intent = new Intent(context, MemberAchievementActivity.class);
            intent.putExtra("self", self);
            intent.putExtra("teamMemberId", teamMemberId);
            intent.putExtra("memberName", memberName);
            // The extra key "menmerRole" must match the key the member screen reads.
            intent.putExtra("menmerRole", memberRole);
            // For a custom range (type 6) the unformatted dates are passed on. For any other type
            // the current formatted dates are used.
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
        managedAdapter.onItemListener = (self, teamMemberId, memberName, memberRole) -> {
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
        clinicAdapter = new ClinicAdapter(context, clinicList2);
        // Clinic rows get no item listener, so tapping one opens nothing.
        clinicList.setAdapter(clinicAdapter);

    }

    @Override
    public void bindListeners() {
        teamRefresh.setOnRefreshListener(new TeamRefreshListener(this));

        searchRefresh.setOnRefreshListener(new SearchRefreshListener(this));

        searchView.setOnSearchListener(new SearchListener(this));

        iconView.setOnClickListener(new IconClickListener(this));

        //时间选择监听器
        dateView.setLayoutListener(new AchievementLayoutListener(this));
    }

    @Override
    public void initData() {
        requestData();
    }

    public final void requestData() {

        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("keyword", keyword);
        params.put("token", AppSession.userToken);

        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // consumers may touch views.
        ApiClient.ApiServiceHolder.INSTANCE.getService().querySales(CommonUtils.encodeParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new AchievementSuccessConsumer(this, TAG),
                        new AchievementErrorConsumer(this, TAG));
    }

    /**
     * These static accessors serve the listener and consumer classes. Each setter returns the
     * value it stored.
     */
    public static SwipeRefreshLayout getTeamRefresh(AchievementSearchActivity activity) {
        return activity.teamRefresh;
    }

    public static void requestData(AchievementSearchActivity activity) {
        activity.requestData();
    }

    public static SwipeRefreshLayout getSearchRefresh(AchievementSearchActivity activity) {
        return activity.searchRefresh;
    }

    public static String getTag(AchievementSearchActivity activity) {
        return activity.TAG;
    }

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

    public static void renderData(AchievementSearchActivity activity) {

        // The view scrolls to the top before the emptiness check, so even an empty response resets
        // the scroll position.
        activity.scrollView.scrollTo(0, activity.scrollView.getTop());

        // Null data, or all three sections null, leaves the lists and visibility exactly as they
        // were.
        if (activity.saleData == null || (activity.saleData.getTeam() == null && activity.saleData.getClinic() == null && activity.saleData.getManaged()==null))
            return;

        // 战队
        if (activity.saleData.getTeam() != null) {
            activity.teamList2.clear();
            activity.teamList2.addAll(activity.saleData.getTeam());
        }

        // The adapter is notified only when the section is shown. An empty section is just hidden.
        if (activity.teamList2.size() > 0 && activity.saleData.getTeam() != null) {
            activity.teamAdapter.notifyDataSetChanged();
            activity.setVisible(activity.teamLayout, true);
        } else {
            activity.setVisible(activity.teamLayout, false);
        }

        // 管理门店
        if (activity.saleData.getManaged() != null) {
            activity.managedList2.clear();
            activity.managedList2.addAll(activity.saleData.getManaged());
        }

        if (activity.managedList2.size() > 0 && activity.saleData.getManaged() != null) {
            activity.managedAdapter.notifyDataSetChanged();
            activity.setVisible(activity.managedLayout, true);
        } else {
            activity.setVisible(activity.managedLayout, false);
        }

        // 诊所
        if (activity.saleData.getClinic() != null) {
            activity.clinicList2.clear();
            activity.clinicList2.addAll(activity.saleData.getClinic());
        }

        if (activity.clinicList2.size() > 0 && activity.saleData.getClinic() != null) {
            activity.clinicAdapter.notifyDataSetChanged();
            activity.setVisible(activity.clinicLayout, true);
        } else {
            activity.setVisible(activity.clinicLayout, false);
        }

        // 默认战队、管理门店、诊所
        activity.setVisible(activity.teamRefresh, true);
        activity.setVisible(activity.searchRefresh, false);

        // The empty-search view appears only with a non-empty keyword and all three lists empty.
        // Without a keyword, empty lists still show the team view.
        if (!TextUtils.isEmpty(activity.keyword) && activity.teamList2.size() == 0 && activity.managedList2.size() == 0 && activity.clinicList2.size() == 0) {
            activity.setVisible(activity.teamRefresh, false);
            activity.setVisible(activity.searchRefresh, true);
        } else {
            activity.setVisible(activity.teamRefresh, true);
            activity.setVisible(activity.searchRefresh, false);
        }
    }

    //自定义日历
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying request code 7008 and result code 7009, with non-null data,
        // updates the date view.
        if(requestCode == 7008 && resultCode == 7009){
            if(data!=null){
                dateView.restoreFromIntent(data);
                //选择日期后，开始结束日期为非格式化的日期
                startDateUnformatted = dateView.getUnFormatStartDate();
                // The unformatted dates are read after restoreFromIntent, because the getters
                // return the state it just restored.
                endDateUnformatted = dateView.getUnFormatEndDate();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The date view's dialog is closed when the activity is destroyed.
        dateView.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is passed on to the search view with the current context.
        searchView.onHostResume(context);
    }
}
