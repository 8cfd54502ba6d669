/*
 * Lists the samples waiting to be picked up for a clinic, and starts location tracking and a
 * location permission request when the screen is built. loadData calls one of two endpoints
 * depending on whether a team member id came in the intent, and runs at most once per half second.
 * showSampleData expects the response to be stored in orderData first, and copies its list into
 * sampleList and sets the header. Location, permission, refresh and load results are handled by
 * listener objects created here. The static accessors, several of them duplicate names for the
 * same field, expose the activity's private fields to those outside classes.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.init.AppInitHelper;
import app.order.ReceiveSampleAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.adapter.BaseEvent;
import app.bd.listener.AppUtils;
import app.bd.listener.WaitReceiverSampleError;
import app.bd.listener.WaitReceiverSampleErrorConsumer;
import app.bd.listener.WaitReceiverSampleLocationClickListener;
import app.bd.listener.WaitReceiverSampleLocationListener;
import app.bd.listener.WaitReceiverSampleRefreshListener;
import app.bd.listener.WaitReceiverSampleStateListener;
import app.bd.listener.WaitReceiverSampleSuccess;
import app.bd.listener.WaitReceiverSampleSuccessConsumer;
import app.net.client.RetrofitClient;
import app.util.PermissionUtils;
import app.support.LogUtils;
import app.location.LocationHelper;

import cn.sydatra.bd.data.RecevierSampleData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitReceiverSampleActivity extends BaseActivity {

    private String TAG = "WaitReceiverSampleActivity";
    private PullLoadMoreRecyclerView recyclerView;
    private TextView clinicNameView, addressView;
    private CommonToolBar toolBar;
    private ReceiveSampleAdapter adapter;
    /**
     * Backing list given to the adapter in initView; it is cleared and refilled in place and never
     * reassigned.
     */
    private List<RecevierSampleData.OrderTakenListData> sampleList = new ArrayList<>();
    private RecevierSampleData orderData;
    /**
     * Both default to 0; a teamMemberId above 0 selects the per-team-member endpoint and the white
     * toolbar.
     */
    private int clinicId, teamMemberId = 0;
    private LinearLayout clinicLayout;
    private String searchToken;
    /**
     * These stay 0 unless setLatitude and setLongitude are called; this class reads them only in
     * those accessors.
     */
    private double latitude = 0, longitude = 0;
    private String clinicName = "", clinicAddress = "";
    //地址信息
    public LocationHelper locationHelper;
    private String remark;
    /**
     * Requested with request code 501 in initView.
     */
    private static final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Created on demand by showPermissionDialog and closed in onDestroy if it exists.
     */
    public Dialog permissionDialog;
    /**
     * Time in milliseconds of the last load that was allowed through; starting at 0 lets the first
     * call through.
     */
    private long lastRefreshTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_receiver_sample;
    }

    @Override
    public void getIntentData() {
        clinicId = getIntent().getIntExtra("clinicId", 0);
        teamMemberId = getIntent().getIntExtra("teamMemberId", 0);
    }

    @Override
    public void initListener() {
        recyclerView.setOnPullLoadMoreListener(new WaitReceiverSampleRefreshListener(this));
        // locationHelper is created in initView, so this line needs initView to have run first.
        locationHelper.listener = new WaitReceiverSampleLocationListener(this);
    }

    @Override
    public void initView() {
        AppUtils.register(this);
        recyclerView = findViewById(R.id.rv_list);
        clinicNameView = findViewById(R.id.tv_clinic_name);
        toolBar = findViewById(R.id.toolbar);
        addressView = findViewById(R.id.tv_address);
        clinicLayout = findViewById(R.id.clinic_layout);
        LinearLayout layout = findViewById(R.id.ll_layout);
        adapter = new ReceiveSampleAdapter(mContext, sampleList);
        // The team member id reaches the adapter here, so getIntentData must have run before
        // initView.
        adapter.teamMemberId = teamMemberId;
        recyclerView.setLinearLayout();
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setAdapter(adapter);
        locationHelper = new LocationHelper(mContext);
        // Location updates start before the permission result arrives; the result goes to the
        // state listener.
        locationHelper.client.start();
        PermissionUtils.requestPermissions(this, locationPermissions, 501, new WaitReceiverSampleStateListener(this));

    }

    public final void loadData() {
        long new_refresh_time = Calendar.getInstance().getTimeInMillis();
        // Drops a call that comes less than 500 ms after the last accepted one: with an accepted
        // call at 1000, a call at 1300 is ignored and one at 1600 goes through. Only accepted
        // calls move lastRefreshTime forward.
        if (new_refresh_time - lastRefreshTime < 500)
            return;
        lastRefreshTime = new_refresh_time;
        // The old list stays shown until showSampleData replaces it, and stays after a failure.
        if (teamMemberId > 0) {
            Map<String, Object> params = LogUtils.createParams(this, "");
            params.put("bdUserId", teamMemberId);
            LogUtils.putParams(clinicId, params, "clinicId", "token");
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getWaitToTakeOrderListWithBd(AppUtils.signParams(params)))
                    .subscribe(new WaitReceiverSampleSuccess(this), new WaitReceiverSampleError(this));
        } else {
            // Only the clinic branch shows a loading indicator, and its endpoint takes the token
            // and clinic id as direct arguments instead of a signed map.
            showLoading("");
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getPendingSampleOfClinic(AppInitHelper.getToken(), clinicId))
                    .subscribe(new WaitReceiverSampleSuccessConsumer(this), new WaitReceiverSampleErrorConsumer(this));
        }
    }

    public void showPermissionDialog() {
        // The first click handler is an outside listener class; the second closes the dialog and
        // opens the app's settings page with request code 12309.
        permissionDialog = AppUtils.createConfirmDialog(mContext, getString(R.string.has_no_location_permission_hint),
                getString(R.string.no_open), getString(R.string.goto_open), new WaitReceiverSampleLocationClickListener(this),
                view -> {
                    permissionDialog.dismiss();
                    PermissionUtils.openAppSettings(this, 12309);
                });
        permissionDialog.show();
    }

    public void showSampleData() {
        clinicNameView.setText(String.format(getString(R.string.blank), orderData.getClinicName()));
        addressView.setText(String.format(mContext.getString(R.string.address), orderData.getClinicAddress()));
        // Refills the list in place; the clinicName and clinicAddress fields are not changed by
        // this method.
        sampleList.clear();
        sampleList.addAll(orderData.getOrderTakenList());
        if (teamMemberId > 0) {
            clinicLayout.setVisibility(View.GONE);
            toolBar.setBackgroundResource(R.color.white);
            toolBar.setTitleText("" + orderData.getClinicName());
            toolBar.setTitleTextColor(R.color.color_303133);
            toolBar.setBackBtnImg(R.drawable.icon_back);
        } else {
            clinicLayout.setVisibility(View.VISIBLE);
            toolBar.setBackground(getResources().getDrawable(R.drawable.bg_4672dc_5393f9_shape));
            toolBar.setTitleText(getString(R.string.wait_receiver_sample_list));
            toolBar.setTitleTextColor(R.color.white);
            toolBar.setBackBtnImg(R.drawable.icon_back_white);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Releases the adapter, drops the bus registration made in initView, stops location
        // updates and closes the permission dialog if one was shown.
        super.onDestroy();
        adapter.release();
        AppUtils.unregister(this);
        locationHelper.stopLocation();
        if (permissionDialog != null)
            permissionDialog.dismiss();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent event) {
        LogUtils.debug("onBusEvent: object = ", event, TAG);
        if (event != null) {
            // A transfer event closes this screen instead of reloading it.
            if ("UPDATE_TRANSFER_DATA".equals(event.name)) {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the foreground, subject to the 500 ms throttle in loadData.
        loadData();
    }

    /**
     * Several pairs below read or write the same field under two names: getAdapter and
     * getSampleAdapter, getName and getClinicName, getAddressPoint and getClinicAddress, and
     * setReceiverSampleData and setSampleData.
     */
    public static String getTag(WaitReceiverSampleActivity activity) {
        return activity.TAG;
    }

    public static ReceiveSampleAdapter getAdapter(WaitReceiverSampleActivity activity) {
        return activity.adapter;
    }

    public static ReceiveSampleAdapter getSampleAdapter(WaitReceiverSampleActivity activity) {
        return activity.adapter;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(WaitReceiverSampleActivity activity) {
        return activity.recyclerView;
    }

    public static PullLoadMoreRecyclerView getSampleListView(WaitReceiverSampleActivity activity) {
        return activity.recyclerView;
    }

    public static List<RecevierSampleData.OrderTakenListData> getSampleList(WaitReceiverSampleActivity activity) {
        return activity.sampleList;
    }

    public static List<RecevierSampleData.OrderTakenListData> getReceiverSampleDetailList(WaitReceiverSampleActivity activity) {
        return activity.sampleList;
    }

    public static RecevierSampleData getReceiverSampleData(WaitReceiverSampleActivity activity) {
        return activity.orderData;
    }

    public static void setReceiverSampleData(WaitReceiverSampleActivity activity, RecevierSampleData orderData) {
        activity.orderData = orderData;
    }

    public static RecevierSampleData getSampleData(WaitReceiverSampleActivity activity) {
        return activity.orderData;
    }

    public static void setSampleData(WaitReceiverSampleActivity activity, RecevierSampleData orderData) {
        activity.orderData = orderData;
    }

    public static String getName(WaitReceiverSampleActivity activity) {
        return activity.clinicName;
    }

    public static void setName(WaitReceiverSampleActivity activity, String clinicName) {
        activity.clinicName = clinicName;
    }

    public static String getClinicName(WaitReceiverSampleActivity activity) {
        return activity.clinicName;
    }

    public static void setClinicName(WaitReceiverSampleActivity activity, String clinicName) {
        activity.clinicName = clinicName;
    }

    public static String getAddressPoint(WaitReceiverSampleActivity activity) {
        return activity.clinicAddress;
    }

    public static void setAddressPoint(WaitReceiverSampleActivity activity, String clinicAddress) {
        activity.clinicAddress = clinicAddress;
    }

    public static String getClinicAddress(WaitReceiverSampleActivity activity) {
        return activity.clinicAddress;
    }

    public static void setClinicAddress(WaitReceiverSampleActivity activity, String clinicAddress) {
        activity.clinicAddress = clinicAddress;
    }

    public static double getLatitude(WaitReceiverSampleActivity activity) {
        return activity.latitude;
    }

    public static void setLatitude(WaitReceiverSampleActivity activity, double latitude) {
        activity.latitude = latitude;
    }

    public static double getLongitude(WaitReceiverSampleActivity activity) {
        return activity.longitude;
    }

    public static void setLongitude(WaitReceiverSampleActivity activity, double longitude) {
        activity.longitude = longitude;
    }

    /**
     * Does the same as showSampleData below; both rebuild the screen from orderData.
     */
    public static void onDataLoaded(WaitReceiverSampleActivity activity) {
        activity.showSampleData();
    }

    public static void showSampleData(WaitReceiverSampleActivity activity) {
        activity.showSampleData();
    }

    public static void reloadData(WaitReceiverSampleActivity activity) {
        activity.loadData();
    }
}
