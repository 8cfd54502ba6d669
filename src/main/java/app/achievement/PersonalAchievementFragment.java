/*
 * Achievement screen that requests performance data for the current timeMode through
 * ClinicAssistantApi and leaves rendering to BaseAchievementFragment. Success goes to
 * SaleDataConsumer, and failure goes to SaleListErrorHandler, which resets the views. It also
 * supplies the start and end date texts that SearchClickListener forwards to the search screen.
 */
package app.achievement;

import android.content.Intent;

import androidx.annotation.Nullable;

import app.net.client.RetrofitClient;

import app.bd.listener.AppUtils;

import app.support.LogUtils;

import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;

import java.util.HashMap;

public class PersonalAchievementFragment extends BaseAchievementFragment {

    public String logTag = PersonalAchievementFragment.class.getName();

    /**
     * Static accessor used by SaleListErrorHandler to tag its log entry.
     */
    public static String getLogTag(PersonalAchievementFragment fragment) {
        return fragment.logTag;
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
        // The loading dialog appears only while the fragment is visible to the user; the request
        // is sent either way.
        if (getUserVisibleHint()) {
            showCancelableLoading(false, "");
        }

        HashMap<String, Object> params = new HashMap<>();
        // params is filled by LogUtils.putWithToken from timeMode using the "timeMode" and "token"
        // keys, then turned into the request body by AppUtils.buildRequestBody.
        LogUtils.putWithToken(timeMode, params, "timeMode", "token");
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getViceManagerPerformance(AppUtils.buildRequestBody(params)))
                .subscribe(new SaleDataConsumer(this), new SaleListErrorHandler(this));
    }

    @Override
    public void initTabTitles() {
        // Sets pageType to 1099 before initListeners reads the arguments. A "mPageType" argument
        // replaces it, and a bundle without that key sets it to 0.
        pageType = 1099;
    }

    @Override
    public void fillKeyPerformance() {
        super.fillKeyPerformance();
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_achievement;
    }

    @Override
    public void initViews() {
    }

    /**
     * The search page's start date (SearchClickListener); the period starts as StatisticsFragment's
     * own, the month so far.
     */
    @Override
    public String getSummaryText() {
        return String.format(getString(R.string.start_time), AppUtils.getStartDate());
    }

    @Override
    public String getTitleSuffix() {
        // End-date text built from AppUtils.getEndDate; SearchClickListener reads it as the search
        // end time.
        return String.format(getString(R.string.end_time), AppUtils.getEndDate());
    }

    /**
     * Results from activities started by this fragment are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
