/*
 * Personal performance screen built on the base achievement fragment. It inflates its own view in
 * onCreateView, runs the init steps, and loads data with a request keyed only by timeMode and a
 * token. Success goes to SaleDataSuccessCallback and failure to SaleListErrorConsumer, which calls
 * resetViews. Its summary and title text show the start and end dates from AppUtils.
 */
package app.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bd.listener.AppUtils;
import app.net.client.RetrofitClient;

import app.support.LogUtils;

import cn.pelrino.spectrum.R;

import clinic.assistant.api.ClinicAssistantApi;

import com.google.gson.Gson;

import java.util.HashMap;

public class SaleListFragment extends BaseAchievementFragment {
    public String TAG = SaleListFragment.class.getName();

    public static String getTag(SaleListFragment fragment) {
        return fragment.TAG;
    }

    @Override
    public void initTabTitles() {
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initOthers() {
        super.initOthers();
    }

    @Override
    public void loadData() {
        //显示加载动画
        if (getUserVisibleHint()) {
            // The loading dialog appears only when the fragment is visible to the user, so a page
            // loaded in the background fetches without it.
            showCancelableLoading(false, "");
        }
        //获取个人绩效数据
        HashMap<String, Object> map = new HashMap<>();
        LogUtils.putValueWithToken(timeMode, map, "timeMode", "token");

        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .getPersonalPerformance(AppUtils.buildParams(map)))
                .subscribe(new SaleDataSuccessCallback(this),
                        new SaleListErrorConsumer(this));
    }

    @Override
    public void resetViews() {
        // Called from the error consumer; it puts pageType back to 0.
        pageType = 0;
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
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Fields are set first, then the four init steps run in a fixed order: views, listeners,
        // data, others.
        rootView = inflater.inflate(getLayoutId(), container, false);
        gson = new Gson();
        context = getContext();
        activity = getActivity();
        initViews();
        initListeners();
        initData();
        initOthers();

        return rootView;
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
        // Formats the end_time string resource with AppUtils' end date, matching the start date
        // text in getSummaryText.
        return String.format(getString(R.string.end_time), AppUtils.getEndDate());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
