/*
 * Loads sales-achievement data for either the signed-in user or one team member and hands it to
 * the base fragment for display. initViews copies the "self", "teamMemberId", time-scope and
 * page-type arguments into fields. loadData then posts those values with the session token to
 * getTeamMembers. It sends the reply to SaleListConsumer or SaleListErrorConsumer2, and both use
 * getClassName as their log tag.
 */
package app.achievement;

import app.bd.listener.AppUtils;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;

import java.util.HashMap;
import java.util.Map;

public class AchievementFragment extends BaseAchievementFragment {
    /**
     * Shows the sales achievement of the current user or of a team member.
     */
    private String className = AchievementFragment.class.getName();
    private boolean belongToSelf;
    private int teamMemberId;

    /**
     * Static accessor that the consumer classes use to read the private class name as their log
     * tag.
     */
    public static String getClassName(AchievementFragment achievementFragment) {
        return achievementFragment.className;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_achievement;
    }


    @Override
    public void initTabTitles() {
    }

    @Override
    public void initViews() {
        // The fragment needs an arguments bundle here. Missing keys fall back to own data (true)
        // and member id 0.
        this.belongToSelf = getArguments().getBoolean("self", true);
        this.teamMemberId = getArguments().getInt("teamMemberId", 0);
        // No default is given, so a bundle without the time-scope key gives timeMode 0.
        this.timeMode = getArguments().getInt(BaseAchievementFragment.timeScopeKey);
        this.pageType = getArguments().getInt("mPageType", 0);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initOthers() {
        super.initOthers();
    }

    @Override
    public void loadData() {
        // Both SaleListConsumer and SaleListErrorConsumer2 dismiss this loading indicator, so
        // every reply closes it.
        showCancelableLoading(false, "");
        Map<String, Object> postData = new HashMap();
        postData.put("belongToSelf", Boolean.valueOf(this.belongToSelf));
        postData.put("teamMemberId", Integer.valueOf(this.teamMemberId));
        postData.put("timeMode", Integer.valueOf(this.timeMode));
        postData.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getTeamMembers(AppUtils.toRequestParams(postData)).compose(new SchedulerTransformer()).subscribe(new SaleListConsumer(this), new SaleListErrorConsumer2(this));
    }

    @Override
    public void fillKeyPerformance() {
        super.fillKeyPerformance();
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
    }
}
