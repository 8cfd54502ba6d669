/*
 * Lists clinics for sign-in in pages of 20, using one of two server queries chosen by type: 1
 * calls getClinicList and any other value calls getNearbyClinicList, both sent with the stored
 * coordinates, the name filter and the current page. The two tabs reset paging, empty the list and
 * reload when the type changes. The search, item-click and pull-to-load-more listeners receive
 * this activity. loadBranchInfo records the tapped clinic and requests its branch info with the
 * stored coordinates.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import core.base.util.CommonUtils;
import core.base.net.api.ApiClient;
import core.base.session.AppSession;
import core.base.app.callback.NearbyClinicListConsumer;
import core.base.app.callback.NearbyClinicListErrorConsumer;
import core.base.app.callback.ClinicSearchListener;
import core.base.app.callback.ClinicItemClickListener;
import core.base.app.callback.ClinicPullLoadMoreListener;
import core.base.app.callback.ClinicBranchCallback;
import core.base.app.callback.ClinicBranchConsumer;
import core.base.app.callback.ClinicBranchErrorConsumer;
import core.base.app.callback.ClinicSignIntervalCallback;
import core.base.app.callback.ClinicListConsumer;
import core.base.app.callback.ClinicListErrorConsumer;
import core.base.app.adapter.ClinicListAdapter;
import core.base.app.util.ConfigRegistry;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ClinicsSignInData;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.view.SearchView;

import lib.helper.common.util.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInAllClinicsActivity extends BaseActivity {

    public PullLoadMoreRecyclerView clinicList;

    public TextView sortButton;

    public SearchView searchView;

    public View emptyView;

    public TextView noDataTextView;

    public CardView filterCard;

    public TextView typeTwoTab;

    public TextView typeOneTab;

    public ClinicListAdapter clinicAdapter;

    /**
     * Passed to the adapter in initView. The tab listeners clear this list and notify the adapter
     * so the view empties before the reload.
     */
    public List<ClinicsSignInData> clinics = new ArrayList<>();

    public double latitude;

    public double longitude;

    public String clinicName = "";

    /**
     * Starts at 1 and is reset to 1 whenever the tab type changes.
     */
    public int pageNo = 1;

    /**
     * 1 selects the clinic-list query; any other value selects the nearby query.
     */
    public int type = 1;

    public Dialog dialog;

    /**
     * Set by loadBranchInfo before its branch request is sent.
     */
    public ClinicsSignInData selectedClinic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in_all_clinics;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra keeps the field's current value, which is 0.0 at this point.
        longitude = intent.getDoubleExtra("longitude", longitude);
        latitude = intent.getDoubleExtra("latitude", latitude);
        type = intent.getIntExtra("type", 1);
    }

    @Override
    public void initListener() {
        // Colours the active type's tab black and the other one tinted, then flips the filter
        // card's visibility.
        sortButton.setOnClickListener(v -> {
            if (type == 1) {
                ParamUtils.setTextColor(this, R.color.black, typeOneTab);
                ParamUtils.setTextColor(this, R.color.text_tint, typeTwoTab);
            } else {
                ParamUtils.setTextColor(this, R.color.text_tint, typeOneTab);
                ParamUtils.setTextColor(this, R.color.black, typeTwoTab);
            }
            setFilterVisible(!filterVisible);
        });

        typeTwoTab.setOnClickListener(v -> {
            // Tapping the tab that is already active only hides the card. Switching tabs resets to
            // page 1, clears the list, shows the refresh spinner and loads again.
            if (type != 2) {
                type = 2;
                pageNo = 1;
                clinics.clear();
                clinicAdapter.notifyDataSetChanged();
                clinicList.setRefreshing(true);
                loadClinics();
            }
            if (sortButton != null)
                sortButton.setText(getResources().getString(R.string.sort_distance));
            setFilterVisible(false);
        });
        typeOneTab.setOnClickListener(v -> {
            if (type != 1) {
                type = 1;
                pageNo = 1;
                clinics.clear();
                clinicAdapter.notifyDataSetChanged();
                clinicList.setRefreshing(true);
                loadClinics();
            }
            if (sortButton != null)
                sortButton.setText(getResources().getString(2131689995));
            setFilterVisible(false);
        });
        searchView.setOnSearchListener(new ClinicSearchListener(this));
        clinicAdapter.clickListener = new ClinicItemClickListener(this);
        clinicList.setOnPullLoadMoreListener(new ClinicPullLoadMoreListener(this));
    }

    @Override
    public void initView() {
        clinicList = findViewById(R.id.plmrv);
        sortButton = findViewById(R.id.tv_filter);
        searchView = findViewById(R.id.search);
        emptyView = findViewById(R.id.activity_my_clinic_no_data);
        noDataTextView = findViewById(R.id.tv_no_data);
        filterCard = findViewById(R.id.card);
        typeOneTab = findViewById(R.id.type1);
        typeTwoTab = findViewById(R.id.type2);

        clinicAdapter = new ClinicListAdapter(SignInAllClinicsActivity.this,
                R.layout.sign_in_all_clinic_item, clinics);
        clinicList.setAdapter(clinicAdapter);
        clinicList.initLayout();
        // The label follows type: 1 shows address_book and any other value shows sort_distance.
        sortButton.setText(getResources().getString(type == 1 ? R.string.address_book : R.string.sort_distance));
    }

    @Override
    public void loadData() {
        // Shows the refresh spinner at once, requests the sign-interval config through
        // ClinicSignIntervalCallback and loads the current page.
        clinicList.setRefreshing(true);
        ConfigRegistry.loadConfig("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL",
                new ClinicSignIntervalCallback(this));
        loadClinics();
    }

    public final void loadClinics() {
        // The page size of 20 is used by both queries. The two branches build the same parameters
        // and differ only in endpoint and consumers.
        Integer pageSize = 20;
        if (type == 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("clinicName", clinicName);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
            params.put("token", AppSession.getToken());

            ParamUtils.applySchedulers(ApiClient.ApiServiceHolder.instance.getService().getClinicList(CommonUtils.buildParams(params)))
                    .subscribe(new ClinicListConsumer(this), new ClinicListErrorConsumer(this));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("clinicName", clinicName);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
            params.put("token", AppSession.getToken());
            ParamUtils.applySchedulers(ApiClient.ApiServiceHolder.instance.getService().getNearbyClinicList(CommonUtils.buildParams(params)))
                    .subscribe(new NearbyClinicListConsumer(this), new NearbyClinicListErrorConsumer(this));
        }
    }

    public String signInterval = "15";

    /**
     * Holds the filter card's state so that the sort button can toggle it and the tabs can hide
     * it.
     */
    public boolean filterVisible = false;

    public final void setFilterVisible(boolean v) {
        filterVisible = v;
        setVisible(filterCard, v);
    }

    /**
     * 根据是否有数据切换列表与无数据视图
     *
     * @param hasData 是否有数据
     */
    public static void setDataVisible(SignInAllClinicsActivity activity, boolean hasData) {
        // Static and taking the activity so that outside callbacks can call it. With data, the
        // list is shown and both empty-state views are hidden; without data, the reverse.
        activity.setVisible(activity.clinicList, hasData);
        activity.setVisible(activity.emptyView, !hasData);
        activity.setVisible(activity.noDataTextView, !hasData);
    }

    /**
     * Uses the clinic id as drugstoreBranchId along with the activity's stored coordinates.
     * ClinicBranchConsumer gets the response with a ClinicBranchCallback, and
     * ClinicBranchErrorConsumer gets any failure.
     */
    public static void loadBranchInfo(SignInAllClinicsActivity activity, ClinicsSignInData clinic) {
        activity.selectedClinic = clinic;
        int drugstoreBranchId = clinic.getClinicId();
        double latitude = activity.latitude;
        double longitude = activity.longitude;
        ClinicBranchCallback callback = new ClinicBranchCallback(activity);

        Map<String, Object> params = new HashMap<>();
        params.put("drugstoreBranchId", drugstoreBranchId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("token", AppSession.getToken());

        ParamUtils.applySchedulers(ApiClient.ApiServiceHolder.instance.getService().getBranchInfo(CommonUtils.buildParams(params)))
                .subscribe(new ClinicBranchConsumer(activity, callback), new ClinicBranchErrorConsumer(activity));
    }
}
