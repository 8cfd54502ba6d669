/*
 * Lists clinics that are not yet opened, paged and filtered by name, near a position first taken
 * from the intent and later from location callbacks. readIntentExtras seeds the coordinates,
 * initViews binds the adapter to the clinics list and asks for location permission, and
 * initListeners attaches the location, pull-to-load and search listener objects, each built with
 * this activity. loadClinics sends clinicName, the coordinates and pageNo to the server and hands
 * the response to UnclaimClinicLoader or UnclaimClinicErrorConsumer. showClinics then picks the
 * list or the empty layout from the size of clinics. The static helpers read and write these
 * fields so that code outside the class can drive paging, search and refresh.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bd.listener.AppUtils;
import app.bd.listener.UnclaimClinicErrorConsumer;
import app.bd.listener.UnclaimClinicListener;
import app.bd.listener.UnclaimClinicLoader;
import app.bd.listener.UnclaimClinicLocationListener;
import app.bd.listener.UnclaimClinicRefreshListener;
import app.bd.listener.UnclaimClinicRefreshRunnable;
import app.bd.listener.UnclaimClinicSearchListener;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.order.ClinicsSignInAdapter;
import app.util.ToastUtils;
import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;
import cn.sydatra.bd.data.ClinicsSignInData;
import cn.sydatra.bd.view.CommonEmptyLayout;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;

import app.location.LocationHelper;

import com.sydatra.base.view.BaseActivity;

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
    /**
     * Sent as clinicName on every request until setKeyword replaces it.
     */
    public String clinicName = "";
    public double latitude = 0;
    public double longitude = 0;
    public SearchView searchView;
    public PullLoadMoreRecyclerView listView;
    public CommonEmptyLayout emptyLayout;
    public ClinicsSignInAdapter adapter;
    public LocationHelper locationHelper;
    /**
     * Handed to the adapter in initViews, and showClinics reads its size to choose between the
     * list and the empty layout.
     */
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
        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.listview);
        emptyLayout = findViewById(R.id.empty_layout);

        listView.setLinearLayout();
        adapter = new ClinicsSignInAdapter(mContext, R.layout.item_clinics_layout, clinics);
        // The click listener is built with this activity, so it reaches the screen's state through
        // the activity rather than through the adapter.
        adapter.onItemClickListener = new UnclaimClinicListener(this);
        listView.setAdapter(adapter);

        // 定位加载
        locationHelper = new LocationHelper(mContext);
        // locationHelper is assigned before this early return, so initListeners can still attach
        // its callback; when permission is missing, location is started later from
        // onRequestPermissionsResult.
        if (!locationHelper.requestLocationPermission(this, 1)) {
            return;
        }
        if (locationHelper != null) {
            locationHelper.client.start();
        }
    }

    @Override
    public void initListeners() {
        // Dereferences locationHelper, so initViews must run before this method; if it has not,
        // this line throws a NullPointerException.
        locationHelper.listener = new UnclaimClinicLocationListener(this);
        listView.setOnPullLoadMoreListener(new UnclaimClinicRefreshListener(this));
        searchView.setOnSearchListener(new UnclaimClinicSearchListener(this));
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
        map.put("token", AppInitHelper.getToken());
        // The same activity is passed to both consumers, and this method returns before any
        // response arrives.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getAllClinicsOfNotOpen(AppUtils.toRequestBody(map))
                .compose(new SchedulerTransformer()).subscribe(new UnclaimClinicLoader(this), new UnclaimClinicErrorConsumer(this));
    }

    // 有数据时显示列表，否则显示空布局
    public void showClinics() {
        // The refresh and load-more indicators are reset only when rows exist; the empty branch
        // only swaps the visible layout.
        if (clinics.size() > 0) {
            setViewVisible(listView, true);
            setViewVisible(emptyLayout, false);
            // Runs before the refresh indicators are reset, so the rows are already shown when
            // loading stops.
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
        // Only the first permission is checked, and the request code is ignored; the location
        // request from initViews uses code 1.
        if (grantResult.length > 0 && permissions.length > 0
                && (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]))) {
            // 如果用户同意了定位权限，那么加载定位数据
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.client.start();
                // new Handler() binds to the calling thread's looper, which is the main thread in
                // this callback. The refresh runnable runs 500 ms after the client is started.
                new Handler().postDelayed(new UnclaimClinicRefreshRunnable(this), 500);
            } else {
                ToastUtils.showToast(mContext, getString(R.string.location_error));
            }
        }
    }

    /**
     * This static overload shares its name with the instance method and is chosen by its extra
     * activity argument.
     */
    public static void loadClinics(UnclaimClinicActivity activity) {
        activity.loadClinics();
    }

    /**
     * setPageNo and setPage below have the same effect.
     */
    public static void setPageNo(UnclaimClinicActivity activity, int pageNo) {
        activity.pageNo = pageNo;
    }

    public static void setPage(UnclaimClinicActivity activity, int pageNo) {
        activity.pageNo = pageNo;
    }

    public static int getPageNo(UnclaimClinicActivity activity) {
        return activity.pageNo;
    }

    /**
     * Advances one page without sending anything. For example, after page 1 is loaded, pageNo
     * becomes 2, and the next loadClinics asks for rows 21 to 40 at the page size of 20.
     */
    public static void nextPageNo(UnclaimClinicActivity activity) {
        activity.pageNo++;
    }

    public static List<ClinicsSignInData> getClinics(UnclaimClinicActivity activity) {
        return activity.clinics;
    }

    public static PullLoadMoreRecyclerView getClinicsListView(UnclaimClinicActivity activity) {
        return activity.listView;
    }

    /**
     * refreshList and refreshData below both call showClinics with nothing in between.
     */
    public static void refreshList(UnclaimClinicActivity activity) {
        activity.showClinics();
    }

    /**
     * Exposes the swipe layout inside listView.
     */
    public static SwipeRefreshLayout getRefreshLayout(UnclaimClinicActivity activity) {
        return PullLoadMoreRecyclerView.getSwipeRefreshLayout(activity.listView);
    }

    public static void refreshData(UnclaimClinicActivity activity) {
        activity.showClinics();
    }

    public static void setLatitude(UnclaimClinicActivity activity, double latitude) {
        activity.latitude = latitude;
    }

    public static void setLongitude(UnclaimClinicActivity activity, double longitude) {
        activity.longitude = longitude;
    }

    /**
     * Returns the latest value, which is the intent extra or a later location update.
     */
    public static double getLatitude(UnclaimClinicActivity activity) {
        return activity.latitude;
    }

    public static double getLongitude(UnclaimClinicActivity activity) {
        return activity.longitude;
    }

    /**
     * Only stores the text. pageNo and the list are left unchanged, and nothing is reloaded until
     * loadClinics runs.
     */
    public static void setKeyword(UnclaimClinicActivity activity, String keyword) {
        activity.clinicName = keyword;
    }

    public static SearchView getSearchView(UnclaimClinicActivity activity) {
        return activity.searchView;
    }
}
