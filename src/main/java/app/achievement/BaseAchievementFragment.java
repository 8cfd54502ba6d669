/*
 * Shared base for the performance screens. It binds the headline figures, list, tab bar, filter
 * bar and pull-to-refresh of fragment_achievement, then renders a SaleData snapshot into them.
 * Setup runs in three steps: initListeners finds the views, reads the arguments and builds the
 * adapters; initData attaches the tab, detail and refresh listeners; initOthers picks the tab type
 * from timeMode and calls the subclass's loadData. refreshContent draws the team layout when
 * teamMode is 2 and the region layout otherwise, and resetViews sets every figure back to zero
 * after a failed load.
 */
package app.achievement;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.fragment.BaseFragment;
import app.widget.shape.RoundedShapeDrawable;

import app.bd.listener.AppUtils;
import app.order.ClinicAdapter;
import app.order.TeamMemberAdapter;

import cn.sydatra.bd.activity.MemberAchievementActivity;
import cn.sydatra.bd.data.SaleData;
import cn.sydatra.bd.data.manager.StatisticDataManager;
import cn.sydatra.bd.view.MonthGoalPersonalViewLayout;
import cn.sydatra.bd.view.SortFilterBar;
import cn.sydatra.bd.view.StatisticTabView;
import cn.sydatra.bd.view.TeamSortFilterBar;
import cn.pelrino.spectrum.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class BaseAchievementFragment extends BaseFragment {

    public NestedScrollView scrollView;
    /**
     * Intent extra key under which refreshContent passes timeMode to MemberAchievementActivity. It
     * is static and not final, so reassigning it changes the key for every instance.
     */
    public static String timeScopeKey = "TIME_SCOPE";
    public TextView emptyHintView;
    /**
     * Only 1 and 2 are handled; initOthers and fillKeyPerformance skip their mode-specific steps
     * for any other value.
     */
    public int timeMode = 1;//1-按天查看 2-当月查看
    public LinearLayout listLayout;//底下列表区域
    public TextView deleteAccountView;

    public RecyclerView recyclerView;

    public ClinicAdapter clinicAdapter;//区域展示店铺列表
    public TeamMemberAdapter teamAdapter;//团队绩效展示销售员列表
    /**
     * Must be set before refreshContent or fillKeyPerformance is called; both return early while
     * it is null.
     */
    public SaleData saleData;//根据timeMode对应的数据

    /**
     * Read from the "mPageType" argument in initListeners and forwarded to
     * MemberAchievementActivity. initTabTitles runs before the arguments are read, so a value it
     * sets is replaced whenever an argument bundle exists.
     */
    public int pageType = 0;
    public int sortType = 0;
    public int extraMode = 0;

    public StatisticTabView tabView;

    /**
     * 关键指标数字
     */
    public TextView accountView;
    public TextView firstOrderView;
    public TextView activeClinicView;
    public TextView totalAmountView;

    /**
     * 更新数据用的下拉刷新
     */
    public SwipeRefreshLayout refreshLayout;


    public TextView historyView;

    /**
     * Filled from string arrays in initListeners. refreshContent shows teamTabTitles in team mode
     * and personalTabTitles in region mode.
     */
    public String[] personalTabTitles;
    public String[] teamTabTitles;
    /**
     * Called from initListeners after both title arrays are loaded but before the arguments and
     * views are read, so an implementation must not touch view fields here.
     */
    public abstract void initTabTitles();


    /**
     * 排序筛选
     */
    public ImageView listLabelIcon;
    private String TAG = BaseAchievementFragment.class.getName();
    public TextView tagView;
    public TextView numView;

    /**
     * Rebuilt on every refreshContent in day team mode and in region mode; the previous bar is
     * dropped when filterBarContainer is cleared.
     */
    public SortFilterBar sortFilterBar;//普通排序筛选条


    /**
     * 调整团队达成率进度条展示
     */
    public LinearLayout monthGoalContainer;//目标完成情况

    public LinearLayoutManager layoutManager;
    public TextView realPayDetailView;
    public LinearLayout headerLayout;

    public LinearLayout filterBarContainer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_achievement;
    }

    /**
     * Attaches listeners to tabView, realPayDetailView and refreshLayout, which are only assigned
     * in initListeners, so initListeners must run first or these calls fail on null views. Each
     * listener receives this fragment as its owner.
     */
    @Override
    public void initData() {

        tabView.setOnTabSelectListener(new TabSelectListener(this));
        realPayDetailView.setOnClickListener(new RevenueDetailClickListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void initListeners() {
        // Both arrays are loaded before initTabTitles so that an implementation sees them filled.
        personalTabTitles = getResources().getStringArray(R.array.performance_tab_title_personal);
        teamTabTitles = getResources().getStringArray(R.array.performance_tab_title_team);
        initTabTitles();
        // A missing bundle keeps the current pageType. A bundle without "mPageType" yields 0 from
        // getInt, which replaces any value set by initTabTitles. Exceptions are printed and
        // ignored.
        try {
            if (getArguments() != null) {
                pageType = getArguments().getInt("mPageType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every view field is looked up from rootView here; initData, refreshContent and
        // resetViews depend on these lookups.
        tabView = rootView.findViewById(R.id.timeScopeTabView);

        accountView = rootView.findViewById(R.id.tv_account);
        firstOrderView = rootView.findViewById(R.id.tv_amout_first);
        activeClinicView = rootView.findViewById(R.id.tv_amout_active);
        totalAmountView = rootView.findViewById(R.id.tv_amout_total);
        tagView = rootView.findViewById(R.id.tv_tag);
        numView = rootView.findViewById(R.id.tv_num);
        emptyHintView = rootView.findViewById(R.id.tv_team_empty_hint);

        headerLayout = rootView.findViewById(R.id.ll_header);
        listLayout = rootView.findViewById(R.id.every_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        deleteAccountView = rootView.findViewById(R.id.tv_delect_bd_account);
        TextView clinicOrderNumView = rootView.findViewById(R.id.tv_clinic_order_num);
        TextView clinicOrderAccountView = rootView.findViewById(R.id.tv_clinic_order_account);
        scrollView = rootView.findViewById(R.id.nsv_achievement);
        refreshLayout = rootView.findViewById(R.id.srv_layout);
        realPayDetailView = rootView.findViewById(R.id.tv_realpay_detail);
        historyView = rootView.findViewById(R.id.tv_history);

        //刷新颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);


        // The list sits inside the NestedScrollView. Nested scrolling is turned off so the outer
        // view does the scrolling, and fixed size tells RecyclerView that adapter changes do not
        // resize the list itself.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        ImageView arrowDownIcon = rootView.findViewById(R.id.icon_arrow_down);
        listLabelIcon = rootView.findViewById(R.id.iv_list_label);//个人和团队

        //目标完成情况
        monthGoalContainer = rootView.findViewById(R.id.ll_month_targetgoal_container);
        filterBarContainer = rootView.findViewById(R.id.ll_filterbar);//排序筛选



        // The hint starts hidden; refreshContent shows it only when the active list is empty.
        emptyHintView.setVisibility(View.GONE);

        // Transparent shape with a white stroke of width 2 and 19dp corners, converted to pixels
        // for the screen density; it becomes the background of the revenue detail view.
        RoundedShapeDrawable.Builder shapeDrawableBuilderBG1 = new RoundedShapeDrawable.Builder();
        shapeDrawableBuilderBG1.shapeType = 0;
        shapeDrawableBuilderBG1.fillColor = getResources().getColor(R.color.transparent);
        shapeDrawableBuilderBG1.cornerRadius = AppUtils.dp2px(getActivity(), 19.0F);
        shapeDrawableBuilderBG1.strokeWidth = 2;
        shapeDrawableBuilderBG1.strokeColor = getResources().getColor(R.color.white);
        RoundedShapeDrawable roundedShapeDrawableBG1 = shapeDrawableBuilderBG1.build();

        /** ROOT 灰色 */
        RoundedShapeDrawable.Builder shapeDrawableBuilderBGRoot = new RoundedShapeDrawable.Builder();
        shapeDrawableBuilderBGRoot.shapeType = 0;
        shapeDrawableBuilderBGRoot.fillColor = getResources().getColor(R.color.color_F5F5F5);
        shapeDrawableBuilderBGRoot.cornerRadius = AppUtils.dp2px(getActivity(), 12.0F);
        RoundedShapeDrawable roundedshapeDrawableBGRoot = shapeDrawableBuilderBGRoot.build();
        // Gives the scroll root its rounded 12dp background.
        rootView.findViewById(R.id.ll_scroll_root).setBackground(roundedshapeDrawableBGRoot);

        realPayDetailView.setBackground(roundedShapeDrawableBG1);


        //团队达成
        teamAdapter = new TeamMemberAdapter(context, new ArrayList<>());
        // Stable ids are enabled before the adapter is attached. RecyclerView throws an
        // IllegalStateException if this is done after observers are registered.
        teamAdapter.setHasStableIds(true);
        // The empty layout is enabled once, so an empty list renders common_list_empty_layout; the
        // notify call redraws the adapter with that setting.
        if (!teamAdapter.showEmptyLayout) {
            teamAdapter.showEmptyLayout = true;
            teamAdapter.emptyLayoutId = R.layout.common_list_empty_layout;
            teamAdapter.notifyDataSetChanged();
        }

        //区域达成
        clinicAdapter = new ClinicAdapter(context, new ArrayList<>());
        // Same stable-id and empty-layout setup as teamAdapter, for the clinic list used in region
        // mode.
        clinicAdapter.setHasStableIds(true);
        if (!clinicAdapter.showEmptyLayout) {
            clinicAdapter.showEmptyLayout = true;
            clinicAdapter.emptyLayoutId = R.layout.common_list_empty_layout;
            clinicAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initOthers() {
        // Day mode uses tab type 0 and month mode uses tab type 4; any other timeMode leaves the
        // tab type unchanged before loading.
        if (timeMode == 1) {
            tabView.setTabType(0);

        } else if (timeMode == 2) {
            tabView.setTabType(4);
        }

        // Subclass hook that starts the request; PersonalAchievementFragment sends success to
        // SaleDataConsumer and failure to SaleListErrorHandler.
        loadData();
    }

    public abstract void loadData();

    /**
     * Called after a failed load. Revenue shows the pattern's zero ("0.00"), the counts show "0"
     * and the member or clinic total is blanked. Both adapters are emptied and the clinic list is
     * attached. If formatting throws, the revenue text stays empty.
     */
    public void resetViews() {
        String revenueText = "";
        try {
            // The pattern groups thousands and keeps exactly two decimals with HALF_UP rounding.
            // For example, 1234567.125 becomes "1,234,567.13" and 0.0 becomes "0.00".
            DecimalFormat format = new DecimalFormat("###,###,##0.00");
            format.setRoundingMode(RoundingMode.HALF_UP);
            revenueText = format.format(0.0);
        } catch (Exception e) {
            // 格式化失败时显示空文本
        }
        accountView.setText(revenueText);
        firstOrderView.setText("0");
        activeClinicView.setText("0");
        totalAmountView.setText("0");
        numView.setText("");
        clinicAdapter.clearData();
        teamAdapter.clearData();
        recyclerView.setAdapter(clinicAdapter);
    }

    /**
     * Writes the four headline figures from saleData's key performance. If saleData or its key
     * performance is null, it returns without touching the views, so the earlier figures stay on
     * screen.
     */
    public void fillKeyPerformance() {
        if (saleData == null || saleData.getKeyPerformance() == null) {
            return;
        }
        SaleData.KeyPerformanceData keyPerformance = saleData.getKeyPerformance();
        String revenueText = "";
        try {
            DecimalFormat format = new DecimalFormat("###,###,##0.00");
            format.setRoundingMode(RoundingMode.HALF_UP);
            revenueText = format.format(keyPerformance.getRevenue());
        } catch (Exception e) {
            // 格式化失败时显示空文本
        }
        accountView.setText(revenueText);
        firstOrderView.setText(keyPerformance.getFirstOrderClinicNum() + "");
        activeClinicView.setText(keyPerformance.getActiveClinicNum() + "");
        totalAmountView.setText(keyPerformance.getOrderNum() + "");
        // Month mode shows the detail view and a history line built from two string resources and
        // the formatted historical revenue. A failure there, such as a null month performance, is
        // printed and leaves the old history text. Day mode hides both views.
        if (timeMode == 2) {
            realPayDetailView.setVisibility(View.VISIBLE);
            historyView.setVisibility(View.VISIBLE);
            try {
                historyView.setText(getString(R.string.history_revnue) +
                        getString(R.string.RMB_symbol) +
                        AppUtils.formatMoney(saleData.getMonthPerformance().getHistoricalRevenue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (timeMode == 1) {
            realPayDetailView.setVisibility(View.GONE);
            historyView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the screen from saleData. It scrolls to the top, clears the goal area, then fills
     * the tab titles, headline figures, list header, list and filter bar for team or region mode.
     * With null saleData it only hides the empty hint.
     */
    public void refreshContent() {
        emptyHintView.setVisibility(View.GONE);

        if (saleData == null) {
            return;
        }
        scrollView.scrollTo(0, scrollView.getTop());
        monthGoalContainer.removeAllViews();

        //团队模式
        if (saleData.getTeamMode() == 2) {
            tabView.setTabText(teamTabTitles);

            fillKeyPerformance();
            tagView.setText(getString(R.string.team_member) + ":");
            // The count falls back to 0 when the member list is null; five members give
            // total_member1 formatted with 5.
            numView.setText(String.format(getString(R.string.total_member1),
                    saleData.getTeamMemberPerformance() == null ? 0 : saleData.getTeamMemberPerformance().size()));
            listLabelIcon.setImageResource(R.drawable.icon_statistic_member);

            recyclerView.setAdapter(teamAdapter);
            // Replaced on every refresh. A tap opens MemberAchievementActivity with the member's
            // id, name and role, the current timeMode under timeScopeKey, and pageType.
            teamAdapter.memberClickListener = (isSelf, teamMemberId, memberName, memberRole) -> {
                Intent intent = new Intent(context, MemberAchievementActivity.class);
                intent.putExtra("self", isSelf);
                intent.putExtra("teamMemberId", teamMemberId);
                intent.putExtra("memberName", memberName);
                intent.putExtra("menmerRole", memberRole);
                intent.putExtra(timeScopeKey, timeMode);
                intent.putExtra("mPageType", pageType);
                context.startActivity(intent);
            };
            // A non-empty list replaces the adapter contents completely. An empty or null list
            // hides the list and shows the hint, and the adapter's old rows stay in place but out
            // of view.
            if (saleData.getTeamMemberPerformance() != null && saleData.getTeamMemberPerformance().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyHintView.setVisibility(View.GONE);
                teamAdapter.clearData();
                teamAdapter.addData(saleData.getTeamMemberPerformance());
                teamAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyHintView.setVisibility(View.VISIBLE);
            }
            monthGoalContainer.removeAllViews();
            // personal is reset to false on every refresh and set to true only in month mode.
            teamAdapter.personal = false;
            if (timeMode == 2) {//月统计
                teamAdapter.personal = true;
                // Month mode adds a goal-progress view built from the month performance. It then
                // adds a team filter bar whose KPI options come from StatisticDataManager for that
                // same month data.
                MonthGoalPersonalViewLayout monthGoalPersonalViewLayout = new MonthGoalPersonalViewLayout(getActivity(), null);
                monthGoalPersonalViewLayout.setRealPay(saleData.getMonthPerformance());
                monthGoalContainer.addView(monthGoalPersonalViewLayout);

                filterBarContainer.removeAllViews();
                TeamSortFilterBar filterBar = new TeamSortFilterBar(getActivity(), StatisticDataManager.getKpiListForPopWindow(getActivity(), saleData.getMonthPerformance()));

                // Sort and filter items get 9dp horizontal and 6dp vertical padding, converted to
                // pixels.
                int horizontalPadding = AppUtils.dp2px(getActivity(), 9.0F);
                int verticalPadding = AppUtils.dp2px(getActivity(), 6.0F);
                filterBar.setSortItemPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                filterBar.setFilterItemPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                filterBar.setOnActionListener(new TeamFilterListener(this));
                filterBarContainer.addView(filterBar);

            } else if (timeMode == 1) {//日统计
                // Day mode uses a plain SortFilterBar with options from
                // performance_sort_type_order and performance_sort_type_new_clinic. The container
                // is cleared before the bar is added, so only one bar is shown.
                sortFilterBar = new SortFilterBar(getActivity());
                sortFilterBar.setSortOptions(getString(R.string.performance_sort_type_order),
                        getString(R.string.performance_sort_type_new_clinic));
                sortFilterBar.setOnActionListener(new SortFilterListener(this));
                filterBarContainer.removeAllViews();
                filterBarContainer.addView(sortFilterBar);

            }

        }
        //区域模式
        else {
            tabView.setTabText(personalTabTitles);
            fillKeyPerformance();
            // Region mode hides the lower list block and the delete-account view; nothing in this
            // method shows them again.
            listLayout.setVisibility(View.GONE);
            deleteAccountView.setVisibility(View.GONE);


            tagView.setText(getString(R.string.relative_clinic) + ":");
            numView.setText(String.format(getString(R.string.total_clinic1),
                    saleData.getClinicsPerformance() == null ? 0 : saleData.getClinicsPerformance().size()));
            listLabelIcon.setImageResource(R.drawable.icon_related);

            recyclerView.setAdapter(clinicAdapter);//店铺列表
            // Same replace-or-hide rule as the team list, but here the hint is set INVISIBLE, so
            // it keeps its layout space without being drawn.
            if (saleData.getClinicsPerformance() != null && saleData.getClinicsPerformance().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyHintView.setVisibility(View.GONE);
                clinicAdapter.clearData();
                clinicAdapter.addData(saleData.getClinicsPerformance());
                clinicAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyHintView.setVisibility(View.INVISIBLE);
            }

            monthGoalContainer.removeAllViews();
            // Only month mode gets a goal-progress view; the container was cleared just above, so
            // day mode shows none.
            if (timeMode == 2) {
                MonthGoalPersonalViewLayout monthGoalLayout = new MonthGoalPersonalViewLayout(getActivity(), null);
                monthGoalLayout.setRealPay(saleData.getMonthPerformance());
                monthGoalContainer.addView(monthGoalLayout);
            }

            // Unlike team mode, the region sort bar is built for every timeMode. Its options come
            // from performance_sort_type_revune and performance_sort_type_orderday, and
            // SortListener handles it.
            sortFilterBar = new SortFilterBar(getActivity());
            sortFilterBar.setSortOptions(getString(R.string.performance_sort_type_revune),
                    getString(R.string.performance_sort_type_orderday));
            sortFilterBar.setOnActionListener(new SortListener(this));
            filterBarContainer.removeAllViews();
            filterBarContainer.addView(sortFilterBar);

        }

    }


    /**
     * Default end-date text. SearchClickListener reads it as the end time, and
     * PersonalAchievementFragment overrides it.
     */
    public String getTitleSuffix() {
        return "";
    }

    /**
     * Default start-date text, which SearchClickListener reads as the start time.
     */
    public String getSummaryText() {
        return "";
    }


}
