/*
 * Lists appointment orders with clinics, page by page, sending the device's latitude and
 * longitude, a keyword and the login token. Each time the fragment is shown it asks for location
 * permission. The result starts the location client when permission is granted, and in either case
 * runs ensureGpsThenLoad, which may prompt to turn on GPS and then reloads from page 1.
 * LocationListener2 stores coordinates, and ReceiptListConsumer and ListErrorConsumer handle
 * responses, all through the static accessors. Every refresh, search and paging path goes through
 * loadReceipts, which drops calls that come too soon.
 */
package app.achievement;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.LabInfoAdapter;
import app.order.ReceiptAdapter;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.log.Logger;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import clinic.assistant.api.ClinicAssistantApi;
import app.base.fragment.BaseFragment;
import app.bd.listener.AppUtils;
import app.init.AppInitHelper;
import app.location.LocationHelper;
import app.location.gps.GpsChecker;
import app.ui.adapter.BaseEvent;

import cn.sydatra.bd.data.ReceiptData;
import cn.sydatra.bd.view.CommonEmptyLayout;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptFragment extends BaseFragment {

    /**
     * 所有成员变量
     */
    public String logTag = "ReceiptFragment";

    public PullLoadMoreRecyclerView receiptList;
    /**
     * Wall-clock millis of the last request actually sent. Its starting value of 0 lets the first
     * call through the throttle. onLoadMore compares it before and after calling loadReceipts.
     */
    public long lastRequestTime = 0L;
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * Sent as they are in every request, so both stay 0 until a location fix stores coordinates.
     */
    public double longitude = 0;
    public double latitude = 0;
    /**
     * null until the first search, and put under keyword even while null.
     */
    public String keyword = null;
    /**
     * Only read and written through getStatusFlag and setStatusFlag.
     */
    public int statusFlag = 0;

    public SearchView searchView;
    public CommonEmptyLayout emptyLayout;
    public ConstraintLayout parentLayout;
    public CardView clinicView;

    public RecyclerView labClinicList;
    public LabInfoAdapter labInfoAdapter;
    public LocationHelper locationManager;
    public Dialog gpsDialog;
    public ReceiptAdapter receiptAdapter;
    public List<ReceiptData> receipts = new ArrayList<>();
    public List<ReceiptData> labInfoList=new ArrayList<>();
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_receipt;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager.stopLocation();
    }

    @Override
    public void initListeners() {
        searchView = rootView.findViewById(R.id.sv_search);
        emptyLayout = rootView.findViewById(R.id.cel_empty_layout);
        receiptList = rootView.findViewById(R.id.rv_receipt_list);
        parentLayout = rootView.findViewById(R.id.ll_parent_layout);
        clinicView = rootView.findViewById(R.id.cv_clinic_view);
        labClinicList = rootView.findViewById(R.id.rv_lab_clinic_name);

        // Created here but not started; its client starts only once location permission is
        // granted.
        locationManager = new LocationHelper(context);
        receiptAdapter = new ReceiptAdapter(context, receipts);
        receiptList.setLinearLayout();
        receiptList.setAdapter(receiptAdapter);

        // Feeds the lab clinic list inside clinicView, which a tap on parentLayout hides.
        labInfoAdapter = new LabInfoAdapter(context, R.layout.item_lab_info, labInfoList);
        labClinicList.setAdapter(labInfoAdapter);
        labClinicList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Nothing happens on hide. Every time the fragment is shown again, the permission request
        // runs with request code 508.
        if (hidden) {
            return;
        }
        PermissionUtils.requestPermissions(activity, LOCATION_PERMISSIONS, 508,
                new AnimationListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry of each array decides the branch, and requestCode is not checked;
        // empty arrays do nothing.
        if (grantResults.length > 0 && permissions.length > 0) {
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationManager.client.start();
                    ensureGpsThenLoad();
                } else {
                    ToastUtils.showToast(context, getString(R.string.has_no_location_per2));
                    // The list still loads without permission, using whatever coordinates are
                    // stored: 0,0 if no fix has arrived.
                    ensureGpsThenLoad();
                }
            }
        }
    }

    @Override
    public void initData() {
        // The empty layout's retry goes through the same GPS check as the permission result.
        emptyLayout.setOnRefreshListener(this::ensureGpsThenLoad);

        parentLayout.setOnClickListener(v -> {
            clinicView.setVisibility(View.GONE);
        });
        receiptList.setRefreshing(false);
        // A fix stores the coordinates and loads; a fix with an error keeps the previous ones, or 0,0.
        locationManager.listener = new LocationListener2(this);
        receiptList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts at page 1, but it is dropped if it comes within 500
                // ms of the last sent request.
                pageNo = 1;
                ReceiptFragment.this.loadReceipts();
            }

            @Override
            public void onLoadMore() {
                // pageNo goes back when loadReceipts drops the call as too soon.
                long previousRequestTime = lastRequestTime;
                pageNo++;
                ReceiptFragment.this.loadReceipts();
                if (lastRequestTime == previousRequestTime) {
                    pageNo--;
                }
            }
        });

        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String s) {
                // A new keyword restarts paging at 1; the spinner is shown before the load.
                keyword = s;
                receiptList.setRefreshing(true);
                pageNo = 1;
                ReceiptFragment.this.loadReceipts();
            }

            @Override
            public void onSearchClick() {
                if (searchView != null) {
                    searchView.hideKeyboard(getActivity());
                }
            }
        });
        labInfoAdapter.onItemClickListener = new LabInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ReceiptData info) {
            }
        };
    }

    @Override
    public void initOthers() {

    }

    public final void loadReceipts() {
        // Example: with the last send at 10,000 ms, a call at 10,300 is dropped and
        // lastRequestTime stays 10,000; a call at 10,600 is sent and becomes the new
        // lastRequestTime.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // ignore requests fired within 500 ms of the previous one
        if (currentTime - lastRequestTime < 500) {
            return;
        }
        lastRequestTime = currentTime;
        // AppUtils.encodeParams encodes the parameters, and compose applies SchedulerTransformer
        // before the consumers subscribe.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("token", AppInitHelper.getToken());
        map.put("keyword", keyword);
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .listAppointOrdersWithClinic(AppUtils.encodeParams(map))
                .compose(new SchedulerTransformer())
                .subscribe(new ReceiptListConsumer(this), new ListErrorConsumer(this));
    }

    /**
     * 判断GPS是否打开，未打开弹窗提示
     */
    public final void ensureGpsThenLoad() {
        // The prompt does not block: loading from page 1 below runs whether GPS is on or not.
        if (!GpsChecker.isGpsEnabled(getActivity())) {
            // The dialog is built once and reused; later calls show it only if it is not already
            // showing.
            if (gpsDialog == null) {
                gpsDialog = AppUtils.showConfirmDialog(context, getString(R.string.goto_open_gps_hint),
                        getString(R.string.cancel), getString(R.string.goto_setting),
                        view -> {
                            gpsDialog.dismiss();
                        },
                        view -> {
                            gpsDialog.dismiss();
                            // Request code 12309 marks the return from the GPS settings screen.
                            GpsChecker.openGpsSettings(ReceiptFragment.this, 12309);
                        });
            }
            if (!gpsDialog.isShowing()) {
                gpsDialog.show();
            }
        }
        pageNo = 1;
        Logger.d(logTag, "555555555555");
        loadReceipts();
    }

    /**
     * Posts SHOW_RECEIPT_NEWS_POINT with the flag boxed as a Boolean for subscribers of that
     * event.
     */
    public final void showReceiptNewsPoint(boolean isShowMainReceiptPoint) {
        BaseEvent baseEvent = new BaseEvent("SHOW_RECEIPT_NEWS_POINT");
        baseEvent.mObject = isShowMainReceiptPoint;
        AppUtils.postEvent(baseEvent);
    }

    /**
     * Static accessors for the listener and consumer classes; each setter returns the value it
     * stores.
     */
    public static int getPageNo(ReceiptFragment fragment) {
        return fragment.pageNo;
    }

    /**
     * Post-increment: it returns the old page and leaves pageNo one higher.
     */
    public static int incrementPageNo(ReceiptFragment fragment) {
        return fragment.pageNo++;
    }

    public static void requestReceipts(ReceiptFragment fragment) {
        fragment.loadReceipts();
    }

    public static int getStatusFlag(ReceiptFragment fragment) {
        return fragment.statusFlag;
    }

    public static SearchView getSearchView(ReceiptFragment fragment) {
        return fragment.searchView;
    }

    public static LocationHelper getLocationHelper(ReceiptFragment fragment) {
        return fragment.locationManager;
    }

    public static Dialog getGpsDialog(ReceiptFragment fragment) {
        return fragment.gpsDialog;
    }

    public static List getReceipts(ReceiptFragment fragment) {
        return fragment.receipts;
    }

    public static List getLabInfoList(ReceiptFragment fragment) {
        return fragment.labInfoList;
    }

    public static CommonEmptyLayout getEmptyLayout(ReceiptFragment fragment) {
        return fragment.emptyLayout;
    }

    public static LabInfoAdapter getLabInfoAdapter(ReceiptFragment fragment) {
        return fragment.labInfoAdapter;
    }

    public static CardView getClinicView(ReceiptFragment fragment) {
        return fragment.clinicView;
    }

    public static String getLogTag(ReceiptFragment fragment) {
        return fragment.logTag;
    }

    public static double getLatitude(ReceiptFragment fragment) {
        return fragment.latitude;
    }

    public static double getLongitude(ReceiptFragment fragment) {
        return fragment.longitude;
    }

    public static ReceiptAdapter getReceiptAdapter(ReceiptFragment fragment) {
        return fragment.receiptAdapter;
    }

    public static void checkGpsAndLoad(ReceiptFragment fragment) {
        fragment.ensureGpsThenLoad();
    }

    public static String getKeyword(ReceiptFragment fragment) {
        return fragment.keyword;
    }

    public static PullLoadMoreRecyclerView getReceiptList(ReceiptFragment fragment) {
        return fragment.receiptList;
    }

    public static int setPageNo(ReceiptFragment fragment, int pageNo) {
        fragment.pageNo = pageNo;
        return pageNo;
    }

    public static int setStatusFlag(ReceiptFragment fragment, int statusFlag) {
        fragment.statusFlag = statusFlag;
        return statusFlag;
    }

    public static void postReceiptNewsPoint(ReceiptFragment fragment, boolean show) {
        fragment.showReceiptNewsPoint(show);
    }

    public static double setLongitude(ReceiptFragment fragment, double longitude) {
        fragment.longitude = longitude;
        return longitude;
    }

    public static double setLatitude(ReceiptFragment fragment, double latitude) {
        fragment.latitude = latitude;
        return latitude;
    }

    public static String setKeyword(ReceiptFragment fragment, String keyword) {
        fragment.keyword = keyword;
        return keyword;
    }
}
