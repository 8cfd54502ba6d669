package cn.pelrino.spectrum.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;

import app.core.common.CommonUtils;
import app.core.net.api.ApiClient;
import app.core.net.api.ResponseTransformer;
import app.core.session.AppSession;
import app.core.ui.adapter.ClinicsAdapter;
import app.core.ui.listener.AdapterItemListener;
import app.core.ui.listener.ClinicsErrorCallback;
import app.core.ui.listener.ClinicsSuccessCallback;
import app.core.ui.listener.DelayedClinicsTask;
import app.core.ui.listener.LoadMoreListener2;
import app.core.ui.listener.LocationCallbackClinics;
import app.core.ui.listener.SearchListener2;
import app.core.utils.ToastHelper;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ClinicsSignInData;
import cn.pelrino.spectrum.view.CommonEmptyLayout;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.view.SearchView;

import lib.location.core.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 临时签到医院列表activity
 */

public class UnclaimClinicActivity extends BaseActivity {

    /**
     * pageNo starts at 1 and is sent unchanged by loadClinics, so callers advance or reset it;
     * each page asks for 20 rows.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public String clinicName = "";
    public double latitude = 0;
    public double longitude = 0;
    public SearchView searchView;
    public PullLoadMoreRecyclerView listView;
    public CommonEmptyLayout emptyLayout;
    public ClinicsAdapter adapter;
    public LocationHelper locationHelper;
    public List<ClinicsSignInData> clinics = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_unclaimclinic;
    }

    @Override
    public void readIntentExtras() {
        // Missing extras keep the field defaults, so coordinates fall back to 0.
        longitude = getIntent().getDoubleExtra("longitude", longitude);
        latitude = getIntent().getDoubleExtra("latitude", latitude);
    }

    @Override
    public void initViews() {
        searchView = (SearchView) findViewById(R.id.searchView);
        listView = (PullLoadMoreRecyclerView) findViewById(R.id.listview);
        emptyLayout = (CommonEmptyLayout) findViewById(R.id.empty_layout);

        listView.setLinearLayout();
        adapter = new ClinicsAdapter(mContext, R.layout.item_clinics_layout, clinics, "UnclaimClinicActivity");
        adapter.onItemClickListener = new AdapterItemListener(this);
        listView.setAdapter(adapter);

        // 定位加载
        locationHelper = new LocationHelper(mContext);
        // locationHelper is assigned before this early return, so initListeners can still attach
        // its callback; when permission is missing, location is started later from
        // onRequestPermissionsResult.
        if (!locationHelper.checkPermission(this, 1)) {
            return;
        }
        if (locationHelper != null) {
            locationHelper.locationClient.start();
        }
    }

    @Override
    public void initListeners() {
        locationHelper.callback = new LocationCallbackClinics(this);
        listView.setOnPullLoadMoreListener(new LoadMoreListener2(this));
        searchView.setOnSearchListener(new SearchListener2(this));
    }

    @Override
    public void initData() {

    }

    /**
     * Sends the current search name, coordinates and page; the loading indicator is shown before
     * the request is sent.
     */
    public final void loadClinics() {
        HashMap<String, Object> map = new HashMap<>();
        showLoading("");
        map.put("clinicName", clinicName);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("token", AppSession.getToken());
        ApiClient.ApiServiceHolder.INSTANCE.getService().getUnclaimedClinics(CommonUtils.toRequestBody(map))
                .compose(new ResponseTransformer()).subscribe(new ClinicsSuccessCallback(this), new ClinicsErrorCallback(this));
    }

    // 有数据时显示列表，否则显示空布局
    public void showClinics() {
        // The refresh and load-more indicators are reset only when rows exist; the empty branch
        // only swaps the visible layout.
        if (clinics.size() > 0) {
            setViewVisible(listView, true);
            setViewVisible(emptyLayout, false);
            adapter.notifyDataSetChanged();
            listView.setRefreshing(false);
            listView.setPullLoadMoreCompleted();
        } else {
            setViewVisible(listView, false);
            setViewVisible(emptyLayout, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        if (grantResult.length > 0 && permissions.length > 0
                && (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]))) {
            // 如果用户同意了定位权限，那么加载定位数据
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.locationClient.start();
                new Handler().postDelayed(new DelayedClinicsTask(this), 500);
            } else {
                ToastHelper.showToast(mContext, getString(R.string.location_error));
            }
        }
    }
}
