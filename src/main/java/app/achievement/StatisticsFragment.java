/*
 * Data-overview screen that hosts a ViewPager of statistics tabs. A SaleListFragment tab is always
 * present, and a PersonalAchievementFragment tab is added when the VICE_MANAGE preference is 1.
 * initListeners finds the views and builds the adapter and child fragments, and initData attaches
 * listeners to them, so initListeners must run first. Whenever the screen becomes visible,
 * onHiddenChanged gives user info to RefreshCallback and re-requests data for each attached tab.
 * Static getters and setters expose time mode, date labels and current index to the helper
 * listener classes.
 */
package app.achievement;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.base.fragment.BaseFragment;
import app.bd.listener.AppUtils;
import app.support.LogUtils;
import app.init.AppInitHelper;
import app.login.ForwardingLoginCallback;
import app.login.LoginManager;
import app.model.user.UserInfoDetail;
import app.net.client.RetrofitClient;
import app.order.TabPagerAdapter;
import app.util.log.Logger;
import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;

import com.sydatra.base.widgets.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单 数据概览 页面
 */
public class StatisticsFragment extends BaseFragment {

    private String tag = "StatisticsFragment";

    /**
     * Set to 1 in initViews; the helper classes read and change it through getTimeMode and
     * setTimeMode.
     */
    private int timeMode;//默认时段

    /**
     * Both labels stay empty until initViews formats them from the start_time and end_time
     * strings.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * These exact list instances are handed to tabAdapter, so clearing or adding to them changes
     * the pages after notifyDataSetChanged.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<BaseFragment> tabFragments = new ArrayList<>();

    private ImageView searchButton;
    /**
     * The page reselected by refreshTabs; it is forced back to 0 whenever fewer than two tabs
     * exist.
     */
    private int currentIndex = 0;
    private boolean isViewCreated;
    private boolean isFirstLoad = true;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter tabAdapter;

    /**
     * Created once per view in initListeners and reused by every refreshTabs call.
     */
    private BaseFragment achieveFragment;
    private BaseFragment assistanceFragment;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics_dashboard;
    }

    @Override
    public void initViews() {
        timeMode = 1;
        startTime = String.format(getString(R.string.start_time), AppUtils.getStartDate());
        endTime = String.format(getString(R.string.end_time), AppUtils.getEndDate());
    }

    @Override
    public void initData() {


        // tabStrip and searchButton are assigned in initListeners; if that has not run yet, these
        // calls throw NullPointerException.
        tabStrip.setOnPageSelectedListener(new TabPageSelectedListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    @Override
    public void initListeners() {
        rootView.findViewById(R.id.rl_statistic_top_panel);
        tabStrip = rootView.findViewById(R.id.pager_slidingtab_achievement);
        viewPager = rootView.findViewById(R.id.view_pager_home_achivefragment);
        searchButton = rootView.findViewById(R.id.img_statistics_gotoSearch);

        // Keeping one page on each side alive means that, with two tabs, both stay attached and
        // both are refreshed in onHiddenChanged.
        viewPager.setOffscreenPageLimit(1);
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        achieveFragment = new SaleListFragment();
        assistanceFragment = new PersonalAchievementFragment();
        tabAdapter.titles = new ArrayList<>();
        tabFragments.clear();
        tabTitles.clear();

        // The adapter now shares the fragment's empty lists, so no page exists until refreshTabs
        // fills them.
        tabAdapter.fragments = tabFragments;
        tabAdapter.titles = tabTitles;



    }

    @Override
    public void initOthers() {
        // The first show of the tab adds the fragment without an onHiddenChanged call, so the tabs
        // are built here once.
        onHiddenChanged(isHidden());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Child views are torn down before super, and any exception is printed and swallowed so
        // the parent view is still destroyed.
        try {
            if (achieveFragment != null)
                achieveFragment.onDestroyView();
            if (achieveFragment != null)
                assistanceFragment.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
        // Reset so that the next view creation starts as a first load.
        isViewCreated = false;
        isFirstLoad = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Only becoming visible triggers work; hiding does nothing.
        if (!hidden) {

            // Use the cached user info when available, otherwise request it
            RefreshCallback refreshCallback = new RefreshCallback(this);
            UserInfoDetail userInfo = LoginManager.getInstance().session;
            // Both the session and its inner userInfo must exist to use the cache. That path calls
            // RefreshCallback at once with success true, before the data requests below.
            if (userInfo != null && userInfo.userInfo != null) {
                refreshCallback.onResult(true, userInfo, "成功");
            } else {
                LoginManager.getInstance().fetchUserInfo(new ForwardingLoginCallback(refreshCallback));
            }

            Logger.info(tag, "  hideend" + hidden);



            // Only tabs already added to the fragment manager are refreshed. If refreshTabs has
            // not filled the list yet, no request is sent here.
            if(tabFragments != null){
                for (int i = 0; i < tabFragments.size(); i ++) {
                    if(tabFragments.get(i) == null || !tabFragments.get(i).isAdded()){
                        continue;
                    }
                    BaseFragment fragment = tabFragments.get(i);
                    if(fragment instanceof SaleListFragment){
                        final SaleListFragment frag = (SaleListFragment)fragment;
                        // The loading indicator appears only on the tab the user sees, but the
                        // request goes out for every added tab.
                        if (frag.getUserVisibleHint()) {
                            frag.showCancelableLoading(false, "");
                        }
                        final Map<String, Object> postData = new HashMap<>();
                        // Each tab sends its own timeMode, not this fragment's field.
                        LogUtils.putTimeModeAndToken(frag.timeMode, postData, "timeMode", "token");

                        // The sales tab asks getPersonalPerformance, while the assistance tab
                        // below asks getViceManagerPerformance. Each has its own success and error
                        // handler.
                        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance
                                        .getRetrofit()
                                        .create(ClinicAssistantApi.class)
                                        .getPersonalPerformance(AppUtils.toRequestParams(postData))).
                                subscribe(new SaleDataSuccessCallback(frag),
                                        new SaleListErrorConsumer(frag));
                        continue;
                    }
                    if(fragment instanceof PersonalAchievementFragment){
                        final PersonalAchievementFragment frag = (PersonalAchievementFragment)fragment;
                        if (frag.getUserVisibleHint()) {
                            frag.showCancelableLoading(false, "");
                        }
                        final Map<String, Object> postData = new HashMap<>();
                        LogUtils.putTimeModeAndToken(frag.timeMode, postData, "timeMode", "token");

                        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance
                                        .getRetrofit()
                                        .create(ClinicAssistantApi.class)
                                        .getViceManagerPerformance(AppUtils.toRequestParams(postData))).
                                subscribe(new SaleDataConsumer(frag),
                                        new SaleListErrorHandler(frag));
                        continue;
                    }
                }
            }

        }
    }

    /**
     * Static accessors and setters let the package's listener classes reach the private fields;
     * each setter returns the value it stored.
     */
    public static int getCurrentIndex(StatisticsFragment fragment) {
        return fragment.currentIndex;
    }

    public static String getStartTime(StatisticsFragment fragment) {
        return fragment.startTime;
    }

    public static String getEndTime(StatisticsFragment fragment) {
        return fragment.endTime;
    }

    public static int getTimeMode(StatisticsFragment fragment) {
        return fragment.timeMode;
    }

    public static BaseFragment getAchieveFragment(StatisticsFragment fragment) {
        return fragment.achieveFragment;
    }

    public static BaseFragment getAssistanceFragment(StatisticsFragment fragment) {
        return fragment.assistanceFragment;
    }

    public static int setCurrentIndex(StatisticsFragment fragment, int currentIndex) {
        fragment.currentIndex = currentIndex;
        return currentIndex;
    }

    public static String setEndTime(StatisticsFragment fragment, String endTime) {
        fragment.endTime = endTime;
        return endTime;
    }

    public static String setStartTime(StatisticsFragment fragment, String startTime) {
        fragment.startTime = startTime;
        return startTime;
    }

    public static int setTimeMode(StatisticsFragment fragment, int timeMode) {
        fragment.timeMode = timeMode;
        return timeMode;
    }

    /**
     * Rebuilds the tabs from the VICE_MANAGE preference, which defaults to 0. For example, 1 gives
     * sales and assistance tabs, 0 gives sales only, and any other value leaves no tabs.
     */
    public static void refreshTabs(StatisticsFragment fragment) {
        fragment.tabFragments.clear();
        fragment.tabTitles.clear();
        int vice = AppInitHelper.prefs.getInt("VICE_MANAGE", 0);
        // Notifying right after clearing lets the adapter drop the old pages before the new ones
        // are added.
        fragment.tabAdapter.notifyDataSetChanged();
        Logger.info(fragment.tag, "    permissionType(1协管）：  " + vice);
        if(1 == vice){
            fragment.tabFragments.add(fragment.achieveFragment);
            fragment.tabFragments.add(fragment.assistanceFragment);
            fragment.tabTitles.add(fragment.getString(R.string.statistics_tab_item_achive));
            fragment.tabTitles.add(fragment.getString(R.string.statistics_tab_item_assistance));
            fragment.tabAdapter.titles = fragment.tabTitles;
        }else if(0 == vice){
            fragment.tabFragments.add(fragment.achieveFragment);
            fragment.tabTitles.add(fragment.getString(R.string.statistics_tab_item_achive));
            fragment.tabAdapter.titles = fragment.tabTitles;
        }
        fragment.tabAdapter.notifyDataSetChanged();
        // The adapter is set again and the strip rebound so that the strip redraws its titles for
        // the new list.
        fragment.viewPager.setAdapter(fragment.tabAdapter);
        fragment.tabStrip.setViewPager(fragment.viewPager);
        fragment.tabStrip.setTextSize(14);
        fragment.tabStrip.setSelectedTextSize(16);
        fragment.tabStrip.setSelectedTextStyle(Typeface.BOLD);

        // Example: index 1 from a two-tab layout, followed by a switch to one tab, is reset to 0
        // so setCurrentItem stays in range.
        if (fragment.tabFragments.size() < 2) {
            fragment.currentIndex = 0;
        }
        Logger.debug(fragment.tag, "index:   " + fragment.currentIndex);
        fragment.viewPager.setCurrentItem(fragment.currentIndex);
    }
}
