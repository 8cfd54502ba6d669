/*
 * Shows a Baidu map of the user's position and nearby clinics, and lets the user pick one to sign
 * in at. When the fragment becomes visible it requests location permissions, and the permission
 * callback drives the rest. setupViews binds the views when needed, asks LocationManager2 for a
 * fix and schedules a refresh. onLocation stores the coordinates and clicks the tab that matches
 * signInMode. submitSignIn and verifySignIn send the stored coordinates to the server. The
 * separate listener and consumer classes reach the shared state (clinics, selectedClinic,
 * latitude/longitude, signInMode, the dialogs) through the static accessors at the end.
 */
package app.achievement;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.ClinicListAdapter;
import app.net.client.RetrofitClient;
import app.bd.listener.AppUtils;
import app.init.AppInitHelper;
import app.location.LocationManager2;
import app.ui.helper.SaleDescriptionLoader;
import app.ui.adapter.BaseEvent;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.base.fragment.BaseFragment;
import clinic.assistant.api.ClinicAssistantApi;
import app.location.callback.LocationCallback;
import app.location.gps.GpsChecker;
import app.support.LogUtils;
import app.util.log.Logger;

import cn.sydatra.bd.data.SigninCheckRespData;
import cn.sydatra.bd.data.NearbyClinicData;
import cn.pelrino.spectrum.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapLayer;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊所签到
 */
public class ClinicSignInFragment extends BaseFragment implements LocationCallback, SensorEventListener {
    /**
     * Tag passed to Logger in this class and handed out through getLogTag.
     */
    public String logTag = "ClinicSignInFragment";
    public LinearLayout searchLayout;
    public LinearLayout locationLayout;
    public LinearLayout arrowUpLayout;
    public LinearLayout secondArrowUpLayout;
    public FrameLayout nearbyMyLayout;
    public FrameLayout nearbyUnopenLayout;
    public LinearLayout clinicLayout;
    public LinearLayout clinicInfoLayout;
    public LinearLayout noLocationLayout;
    public TextView clinicNameText;
    public TextView clinicAddressText;
    public TextView allClinicText;
    public TextView goToClinicListText;
    public Button signInButton;
    public ImageView closeInfoIcon;
    public ImageView superRangeIcon;
    public TextView gotoOpenText;

    public TextView myClinicText;
    public TextView nearUnopenText;
    public View myClinicIndicator;
    public View nearUnopenIndicator;
    /**
     * Sent as the clinicName filter by both branches of submitSignIn; it starts empty, and only
     * the listener classes can change it.
     */
    public String selectedClinicName = "";
    /**
     * This list object is handed to ClinicListAdapter at construction, and updateClinicList
     * redraws markers from this same field; replacing the field gives the existing adapter nothing
     * new through any code here.
     */
    public List<NearbyClinicData> clinics = new ArrayList<>();
    public RecyclerView clinicList;
    public ClinicListAdapter clinicAdapter;

    /**
     * Any value other than 1 takes the not-open branch in both submitSignIn and onLocation.
     */
    public int signInMode = 1; //1为当前位置，2为附近未开诊所

    public SensorManager sensorManager;
    /**
     * Heading from the last orientation event, including events that did not update the map;
     * onSensorChanged compares against it.
     */
    public Double lastDirection = 0.0;
    public MapView mapView;
    public BaiduMap baiduMap;
    public EditText searchInput;
    /**
     * Kept as text; this class only stores it and exposes it through the static getter and setter.
     */
    public String searchRange = "15";
    /**
     * Set to true at the start of every permission request.
     */
    public boolean locationPending = true;
    /**
     * Last good fix from onLocation. It stays 0.0 until the first fix, and verifySignIn and
     * submitSignIn send whatever is stored.
     */
    public double latitude;
    public double longitude;
    /**
     * Request code checked in onActivityResult; the Intent returned under it carries the picked
     * clinic's address, name, id, range flag and coordinates.
     */
    public static final int RESULT_CODE = 200;
    /**
     * Used for both the app-settings screen and the GPS-settings screen, so returning from either
     * one re-runs the permission request.
     */
    public static final int OPEN_SETTING_RESULT_CODE = 12309;



    //标识是否初次定位
    public boolean hasLocated = false;
    /**
     * Starts as an empty object, not null. onActivityResult and setSelectedClinic replace it, and
     * renderSelectedClinic draws from it.
     */
    public NearbyClinicData selectedClinic = new NearbyClinicData();
    /**
     * Reused buffer of marker options; drawClinicMarkers clears it before every rebuild.
     */
    public List<OverlayOptions> markerOptions = new ArrayList<>();
    /**
     * Recreated on each showLocationPermissionDialog call; onDestroyView dismisses whichever
     * instance was stored last.
     */
    public Dialog permissionDialog;
    public Dialog gpsDialog;
    public LinearLayout emptyLayout;

    /**
     * Coarse and fine location are requested together in one call.
     */
    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Handler with no message handling of its own. The no-argument constructor binds it to the
     * Looper of the thread that creates it, which here is the thread running initListeners or
     * setupViews.
     */
    static class MessageHandler extends Handler {
        public MessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Before a new handler replaces it, the old one is cleared of pending callbacks, so a
     * PauseRunnable queued on it cannot run later.
     */
    public MessageHandler mHandler;

    /**
     * Shape of a callback that receives the result of a sign-in state check.
     */
    interface SignInListener {
        void onCheckResult(SigninCheckRespData data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clinic_sign_in;
    }

    @Override
    public void initListeners() {
        mapView = rootView.findViewById(R.id.bd_map_view);
        locationLayout = rootView.findViewById(R.id.location_layout);
        clinicList = rootView.findViewById(R.id.rv_clinic_list);

        arrowUpLayout = rootView.findViewById(R.id.iv_arrow_up);
        secondArrowUpLayout = rootView.findViewById(R.id.iv_arrow_up1);
        searchLayout = rootView.findViewById(R.id.search_layout);
        nearbyMyLayout = rootView.findViewById(R.id.nearby_my_layout);
        nearbyUnopenLayout = rootView.findViewById(R.id.nearby_unopen_layout);
        myClinicIndicator = rootView.findViewById(R.id.v_my_clinic);
        nearUnopenIndicator = rootView.findViewById(R.id.v_near_unopen_clinic);
        myClinicText = rootView.findViewById(R.id.tv_my_clinic);
        nearUnopenText = rootView.findViewById(R.id.tv_near_unopen_clinic);
        clinicLayout = rootView.findViewById(R.id.clinic_layout);
        clinicInfoLayout = rootView.findViewById(R.id.clinic_info_layout);
        noLocationLayout = rootView.findViewById(R.id.no_location_layout);

        clinicNameText = rootView.findViewById(R.id.tv_clinic_name);
        clinicAddressText = rootView.findViewById(R.id.tv_clinic_address);
        closeInfoIcon = rootView.findViewById(R.id.iv_close_clinic_info);
        superRangeIcon = rootView.findViewById(R.id.iv_super_range);
        ImageView closeLocationIcon = rootView.findViewById(R.id.icon_arrow_up);
        allClinicText = rootView.findViewById(R.id.tv_all_clinic);
        goToClinicListText = rootView.findViewById(R.id.tv_go_to_clinic_list);
        signInButton = rootView.findViewById(R.id.btn_sign_in);
        searchInput = rootView.findViewById(R.id.ed_search);
        gotoOpenText = rootView.findViewById(R.id.tv_goto_open);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        // With focus disabled, a tap on the search box fires its click listener instead of opening
        // the keyboard.
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);

        clinicList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        clinicAdapter = new ClinicListAdapter(context, clinics);
        clinicList.setAdapter(clinicAdapter);
        // Nested scrolling is turned off, so the list scrolls together with its parent.
        clinicList.setNestedScrollingEnabled(false);

        baiduMap = mapView.getMap();
        //设置放大缩小控件
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // Rotation gestures are off, so only the sensor heading written by onSensorChanged turns
        // the location icon.
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.setMyLocationEnabled(true);
        //定位图层不可点击，点击不触发地图点击事件
        baiduMap.setLayerClickable(MapLayer.MAP_LAYER_LOCATION, false);
        //隐藏缩放控件
        View zoomChild = mapView.getChildAt(1);
        // The child at index 1 is hidden only when its type is ImageView or ZoomControls, so a
        // different child at that index is left visible.
        if (zoomChild != null && (zoomChild instanceof ImageView || zoomChild instanceof ZoomControls)) {
            zoomChild.setVisibility(View.INVISIBLE);
        }

        BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mylocation);
        //设置地图当前模式
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, locationIcon);
        baiduMap.setMyLocationConfiguration(locationConfiguration);
        //获取传感器管理员
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        //注册监听器，参数：(监听器，监听的传感器类型，传感器的发送速度)
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);

        // The "my clinic" tab text starts bold at 16sp, marking it as the default tab to match
        // signInMode 1.
        myClinicText.getPaint().setFakeBoldText(true);
        myClinicText.setTextSize(16);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = new MessageHandler();
    }

    @Override
    public void initData() {
        // Each listener receives this fragment and works through the static accessors below.
        // onLocation later fires the two tab listeners with performClick.
        gotoOpenText.setOnClickListener(new ShowClinicDialogListener(this));
        clinicInfoLayout.setOnClickListener(new SignInClickListener(this));
        searchInput.setOnClickListener(new SignInClickListener2(this));
        clinicAdapter.listener = new NearbyClinicCallback(this);
        signInButton.setOnClickListener(new ToggleClickListener(this));
        allClinicText.setOnClickListener(new SignInAllClinicsClickListener(this));
        goToClinicListText.setOnClickListener(new ClinicListClickListener(this));
        closeInfoIcon.setOnClickListener(new LocateClickListener(this));
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        locationLayout.setOnClickListener(new RefreshClickListener(this));
        arrowUpLayout.setOnClickListener(new ClinicsSignInClickListener(this));
        secondArrowUpLayout.setOnClickListener(new SignInClinicInfoClickListener(this));
        searchLayout.setOnClickListener(new ClinicsSignInActivityClickListener(this));
        nearbyMyLayout.setOnClickListener(new SearchTabClickListener(this));
        nearbyUnopenLayout.setOnClickListener(new UnclaimTabClickListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            return;
        }
        SaleDescriptionLoader.loadDescription("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL", new DiagAssistantSignCallback(this));
        requestLocationPermissions();

    }


    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时必须执行mapView. onResume ()，实现地图生命周期管理

        if (mapView != null) {
            mapView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapView != null) {
            mHandler.postDelayed(new PauseRunnable(this), 500);
        }

    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastDirection) > 1.0) {
            MyLocationData data = new MyLocationData.Builder()
                    .direction((int) x)
                    .latitude(latitude)
                    .longitude(longitude).build();
            baiduMap.setMyLocationData(data);
        }
        lastDirection = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //在activity执行onDestroy时必须执行mapView.onDestroy()，实现地图生命周期管理
        if (mapView != null) {
            baiduMap.clear();
            mapView.onDestroy();
            baiduMap.setMyLocationEnabled(false);
            //取消注册传感器监听
            sensorManager.unregisterListener(this);
            LocationManager2.removeListener(this);
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.log(logTag, "onActivityResultonActivityResult");

        switch (requestCode) {
            case RESULT_CODE:
                if (data == null) {
                    return;
                }
                String address = data.getStringExtra("address");
                int isBeyondRange = data.getIntExtra("type", -1);
                String clinicName = data.getStringExtra("clinicName");
                int id = data.getIntExtra("clinicId", -1);
                double latitude = data.getDoubleExtra("latitude", 0.0);
                double longitude = data.getDoubleExtra("longitude", 0.0);

                NearbyClinicData selectedClinic = new NearbyClinicData();
                selectedClinic.setAddress(address);
                selectedClinic.setClinicName(clinicName);
                selectedClinic.setBeyondRange(isBeyondRange);
                selectedClinic.setClinicId(id);
                selectedClinic.setLatitude(latitude);
                selectedClinic.setLongitude(longitude);
                this.selectedClinic = selectedClinic;
                renderSelectedClinic();
                break;
            case OPEN_SETTING_RESULT_CODE:
                requestLocationPermissions();
                break;
        }
    }

    /**
     * Request code 208 is used, and the result goes to OrderListCallback. Every call sets
     * locationPending again.
     */
    public final void requestLocationPermissions() {
        locationPending = true;
        PermissionUtils.requestPermissions(activity, locationPermissions,
                208, new OrderListCallback(ClinicSignInFragment.this));
    }

    /**
     * 渲染选中诊所
     */
    public final void renderSelectedClinic() {
        if (selectedClinic != null) {
            List<NearbyClinicData> clinics = new ArrayList<>();
            if (selectedClinic.getBeyondRange() == 1) {
                selectedClinic.isCurrentPositionSelected = true;
                clinics.add(selectedClinic);
            } else {
                NearbyClinicData tmpClinic = findClinicById(selectedClinic.getClinicId());
                if (tmpClinic != null) {
                    for (NearbyClinicData clinic : ClinicSignInFragment.this.clinics) {
                        if (clinic.getClinicId() == selectedClinic.getClinicId()) {
                            clinic.isCurrentPositionSelected = true;
                        } else {
                            clinic.isCurrentPositionSelected = false;
                        }
                        clinics.add(clinic);
                    }
                } else {
                    selectedClinic.isCurrentPositionSelected = true;
                    clinics.add(selectedClinic);
                }
            }
            moveMapTo(selectedClinic.getLatitude(), selectedClinic.getLongitude());
            drawClinicMarkers(clinics);
        }
        if (selectedClinic != null) {
            // Switching to the info panel hides both the clinic list and the no-location panel.
            if (clinicInfoLayout.getVisibility() != View.VISIBLE) {
                clinicInfoLayout.setVisibility(View.VISIBLE);
                clinicLayout.setVisibility(View.GONE);
                noLocationLayout.setVisibility(View.GONE);
            }
            if (selectedClinic.getBeyondRange() == 1) {
                superRangeIcon.setVisibility(View.VISIBLE);
            } else {
                superRangeIcon.setVisibility(View.GONE);
            }
            // Concatenating with "" turns a null address or name into the text "null" rather than
            // throwing.
            clinicAddressText.setText("" + selectedClinic.getAddress());
            clinicNameText.setText("" + selectedClinic.getClinicName());
            // Posts HIDE_MAIN_TAB; onLocation posts the opposite event, SHOW_MAIN_TAB.
            AppUtils.postEvent(new BaseEvent("HIDE_MAIN_TAB"));

        }
    }

    @Override
    public void onLocation(BDLocation location) {
        Logger.log(logTag, location.toString() + "&MockGpsProbability" + location.getMockGpsProbability());

        int locType = location.getLocType();
        if (locType == BDLocation.TypeNetWorkException) {
            //网络连接失败
            ToastUtils.showToast(context, getString(R.string.network_failed));
            return;
            //百度服务器问题
        } else if (locType == BDLocation.TypeServerError) {
            ToastUtils.showToast(context, getString(R.string.bd_server_failed));
            return;
        } else if (locType == BDLocation.TypeCriteriaException) {
            return;
        }
        hasLocated = true;
        latitude = location.getLatitude();

        longitude = location.getLongitude();

        // The fix's radius is used as the accuracy circle. The direction is left to
        // onSensorChanged.
        MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locationData);
        moveMapTo(location.getLatitude(), location.getLongitude());
        if (!isResumed()) {
            return;
        }
        if (signInMode == 1) {
            // performClick runs the tab's own click listener, the same path as a user tap.
            nearbyMyLayout.performClick();
        } else {
            nearbyUnopenLayout.performClick();
        }
        AppUtils.postEvent(new BaseEvent("SHOW_MAIN_TAB"));

    }

    /**
     * Always zooms to level 16. drawClinicMarkers later recentres while keeping whatever zoom is
     * current.
     */
    public final void moveMapTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(16f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    /**
     * 获取是否超出范围
     */
    public final void verifySignIn(NearbyClinicData clinic) {
        int clinicId = clinic.getClinicId();
        double currentLatitude = latitude;
        double currentLongitude = longitude;

        SigninCheckCallback method = new SigninCheckCallback(this, clinic, clinic);
        Map<String, Object> map = new HashMap<>();
        map.put("drugstoreBranchId", clinicId);
        map.put("latitude", currentLatitude);
        map.put("longitude", currentLongitude);
        map.put("token", AppInitHelper.getToken());
        LogUtils.wrap(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).
                checkStateForSign(AppUtils.toRequestBody(map))).
                subscribe(new SigninCheckSuccess(ClinicSignInFragment.this, method), new SigninError(ClinicSignInFragment.this));
    }

    /**
     * 在列表中根据clinicId查找对应诊所
     *
     * @param clinicId 所要查找的id
     * @return 对应诊所
     */
    public final NearbyClinicData findClinicById(int clinicId) {

        if (clinics.size() > 0) {
            for (NearbyClinicData item : clinics) {
                if (clinicId == item.getClinicId()) {
                    return item;

                }
            }
        }
        return null;
    }

    /**
     * 绘制附近诊所的标记
     *
     * @param list 要绘制的诊所
     */
    public final void drawClinicMarkers(List<NearbyClinicData> list) {
        //先清除图层
        baiduMap.clear();
        markerOptions.clear();
        NearbyClinicData selectedClinic = null;

        if (list != null && list.size() > 0) {
            List<NearbyClinicData> clinics = new ArrayList<NearbyClinicData>(list);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                clinics.sort(new NearbyClinicComparator(this));
            }

            if (list.size() > 0) {
                MarkerOptions option;
                BitmapDescriptor bitmap;
                for (NearbyClinicData item : clinics) {
                    LatLng point = new LatLng(item.getLatitude(), item.getLongitude());
                    // If several items are flagged, the last one in sorted order becomes the one
                    // the map recentres on. Flagged items get the selected icon.
                    if (item.isCurrentPositionSelected) {
                        selectedClinic = item;
                        bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_signin_clinic_selected);
                        option = new MarkerOptions()
                                .position(point)
                                .icon(bitmap)
                                .period(item.getClinicId())
                                .yOffset(AppUtils.dp2px(getContext(), 8f))
                                .animateType(MarkerOptions.MarkerAnimateType.grow);
                    } else {
                        bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_signin_clinic_small);
                        option = new MarkerOptions()
                                .position(point)
                                .icon(bitmap)
                                .period(item.getClinicId())
                                .yOffset(AppUtils.dp2px(getContext(), 8f))
                                .animateType(MarkerOptions.MarkerAnimateType.grow);
                    }
                    markerOptions.add(option);
                }
                baiduMap.addOverlays(markerOptions);
                // The map recentres only when both coordinates are above 0. A clinic at 0 or
                // negative coordinates still gets a marker, but the map does not move to it.
                if (selectedClinic != null && selectedClinic.getLatitude() > 0 && selectedClinic.getLongitude() > 0) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(new LatLng(selectedClinic.getLatitude(), selectedClinic.getLongitude())).zoom(baiduMap.getMapStatus().zoom);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        }
    }

    /**
     * 按诊所名称和当前位置查询附近诊所
     */
    public void submitSignIn() {
        if (signInMode == 1) {
            showLoading("");
            Map<String, Object> map = new HashMap<>();
            map.put("clinicName", selectedClinicName);
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            map.put("token", AppInitHelper.getToken());
            LogUtils.wrap(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).
                    getNearbyClinicsOfCurrent(AppUtils.toRequestBody(map))).
                    subscribe(new NearbyClinicsNotOpenConsumer(ClinicSignInFragment.this), new NearbyClinicsCurrentErrorConsumer(this));
        } else {
            showLoading("");
            Map<String, Object> map = new HashMap<>();
            map.put("clinicName", selectedClinicName);
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            map.put("token", AppInitHelper.getToken());
            LogUtils.wrap(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).
                    getNearbyClinicsOfNotOpen(AppUtils.toRequestBody(map))).
                    subscribe(new NearbyClinicsCurrentConsumer(this), new NearbyClinicsNotOpenErrorConsumer(this));
        }
    }

    /**
     * The negative button goes to NoLocationClickListener. The positive button dismisses the
     * dialog and opens the app settings under OPEN_SETTING_RESULT_CODE, so returning from settings
     * requests permissions again.
     */
    public void showLocationPermissionDialog() {
        permissionDialog = AppUtils.createDialog(context, getString(R.string.has_no_location_permission_hint),
                getString(R.string.no_open), getString(R.string.goto_open), new NoLocationClickListener(this),
                view -> {
                    permissionDialog.dismiss();
                    PermissionUtils.openAppSettings(getActivity(), OPEN_SETTING_RESULT_CODE);
                });
        permissionDialog.show();
    }

    /**
     * 诊所刷新操作
     */
    public void updateClinicList() {
        drawClinicMarkers(this.clinics);
        if (this.clinicLayout.getVisibility() != View.VISIBLE) {
            this.clinicLayout.setVisibility(View.VISIBLE);
            this.clinicInfoLayout.setVisibility(View.GONE);
            this.noLocationLayout.setVisibility(View.GONE);
        }
        if (this.clinics.size() > 0) {
            this.clinicList.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            clinicAdapter.notifyDataSetChanged();
        } else {
            this.clinicList.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while GPS is on. The settings screen is opened from the fragment, so its result
     * comes back to onActivityResult here.
     */
    public void showGpsDialog() {
        if (!GpsChecker.isGpsEnabled(getActivity())) {
            gpsDialog = AppUtils.createDialog(context, getString(R.string.goto_open_gps_hint),
                    getString(R.string.cancel), getString(R.string.goto_setting), new DialogDismissListener(this),
                    view -> {
                        gpsDialog.dismiss();
                        GpsChecker.openGpsSettings(ClinicSignInFragment.this, OPEN_SETTING_RESULT_CODE);
                    });
            gpsDialog.show();
        }
    }

    /**
     * Until the first fix, repeats the binding from initListeners and initData, re-registering the
     * sensor listener and replacing mHandler. Every call then requests a location. When
     * locationLayout exists, each call also queues another LocationRefreshRunnable 60 000 ms
     * later.
     */
    public void setupViews() {
        if (!hasLocated) {
            mapView = rootView.findViewById(R.id.bd_map_view);
            locationLayout = rootView.findViewById(R.id.location_layout);
            clinicList = rootView.findViewById(R.id.rv_clinic_list);

            arrowUpLayout = rootView.findViewById(R.id.iv_arrow_up);
            secondArrowUpLayout = rootView.findViewById(R.id.iv_arrow_up1);
            searchLayout = rootView.findViewById(R.id.search_layout);
            nearbyMyLayout = rootView.findViewById(R.id.nearby_my_layout);
            nearbyUnopenLayout = rootView.findViewById(R.id.nearby_unopen_layout);
            myClinicIndicator = rootView.findViewById(R.id.v_my_clinic);
            nearUnopenIndicator = rootView.findViewById(R.id.v_near_unopen_clinic);
            myClinicText = rootView.findViewById(R.id.tv_my_clinic);
            nearUnopenText = rootView.findViewById(R.id.tv_near_unopen_clinic);
            clinicLayout = rootView.findViewById(R.id.clinic_layout);
            clinicInfoLayout = rootView.findViewById(R.id.clinic_info_layout);
            noLocationLayout = rootView.findViewById(R.id.no_location_layout);

            clinicNameText = rootView.findViewById(R.id.tv_clinic_name);
            clinicAddressText = rootView.findViewById(R.id.tv_clinic_address);
            closeInfoIcon = rootView.findViewById(R.id.iv_close_clinic_info);
            superRangeIcon = rootView.findViewById(R.id.iv_super_range);
            ImageView closeLocationIcon = rootView.findViewById(R.id.icon_arrow_up);
            allClinicText = rootView.findViewById(R.id.tv_all_clinic);
            goToClinicListText = rootView.findViewById(R.id.tv_go_to_clinic_list);
            signInButton = rootView.findViewById(R.id.btn_sign_in);
            searchInput = rootView.findViewById(R.id.ed_search);
            gotoOpenText = rootView.findViewById(R.id.tv_goto_open);
            emptyLayout = rootView.findViewById(R.id.empty_layout);
            searchInput.setFocusable(false);
            searchInput.setFocusableInTouchMode(false);

            clinicList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            clinicAdapter = new ClinicListAdapter(context, clinics);
            clinicList.setAdapter(clinicAdapter);
            clinicList.setNestedScrollingEnabled(false);

            baiduMap = mapView.getMap();
            //设置放大缩小控件
            mapView.showZoomControls(false);
            mapView.showScaleControl(false);
            baiduMap.getUiSettings().setRotateGesturesEnabled(false);
            baiduMap.setMyLocationEnabled(true);
            //定位图层不可点击，点击不触发地图点击事件
            baiduMap.setLayerClickable(MapLayer.MAP_LAYER_LOCATION, false);
            //隐藏缩放控件
            View zoomChild = mapView.getChildAt(1);
            if (zoomChild != null && (zoomChild instanceof ImageView || zoomChild instanceof ZoomControls)) {
                zoomChild.setVisibility(View.INVISIBLE);
            }

            BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mylocation);
            //设置地图当前模式
            MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, false, locationIcon);
            baiduMap.setMyLocationConfiguration(locationConfiguration);
            //获取传感器管理员
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            //注册监听器，参数：(监听器，监听的传感器类型，传感器的发送速度)
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);

            myClinicText.getPaint().setFakeBoldText(true);
            myClinicText.setTextSize(16);

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = new MessageHandler();

            gotoOpenText.setOnClickListener(new ShowClinicDialogListener(this));
            clinicInfoLayout.setOnClickListener(new SignInClickListener(this));
            searchInput.setOnClickListener(new SignInClickListener2(this));
            clinicAdapter.listener = new NearbyClinicCallback(this);
            signInButton.setOnClickListener(new ToggleClickListener(this));
            allClinicText.setOnClickListener(new SignInAllClinicsClickListener(this));
            goToClinicListText.setOnClickListener(new ClinicListClickListener(this));
            closeInfoIcon.setOnClickListener(new LocateClickListener(this));
            baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
            locationLayout.setOnClickListener(new RefreshClickListener(this));
            arrowUpLayout.setOnClickListener(new ClinicsSignInClickListener(this));
            secondArrowUpLayout.setOnClickListener(new SignInClinicInfoClickListener(this));
            searchLayout.setOnClickListener(new ClinicsSignInActivityClickListener(this));
            nearbyMyLayout.setOnClickListener(new SearchTabClickListener(this));
            nearbyUnopenLayout.setOnClickListener(new UnclaimTabClickListener(this));
        }
        LocationManager2.requestLocation(this);
        if (locationLayout != null) {
            locationLayout.postDelayed(new LocationRefreshRunnable(this), 60 * 1000);
        }

    }

    /**
     * Static accessors through which the separate listener, callback and consumer classes read and
     * change this fragment's fields and call its methods.
     */
    public static String getLogTag(ClinicSignInFragment fragment) {
        return fragment.logTag;
    }

    public static MapView getMapView(ClinicSignInFragment fragment) {
        return fragment.mapView;
    }

    public static List<NearbyClinicData> getClinics(ClinicSignInFragment fragment) {
        return fragment.clinics;
    }

    public static NearbyClinicData getClinicById(ClinicSignInFragment fragment, int clinicId) {
        return fragment.findClinicById(clinicId);
    }

    public static NearbyClinicData getSelectedClinic(ClinicSignInFragment fragment) {
        return fragment.selectedClinic;
    }

    /**
     * Only stores the clinic. Call showSelectedClinicInfo afterwards to redraw the map and the
     * panel.
     */
    public static void setSelectedClinic(ClinicSignInFragment fragment, NearbyClinicData clinic) {
        fragment.selectedClinic = clinic;
    }

    public static void showSelectedClinicInfo(ClinicSignInFragment fragment) {
        fragment.renderSelectedClinic();
    }

    public static void verifySelectedClinic(ClinicSignInFragment fragment, NearbyClinicData clinic) {
        fragment.verifySignIn(clinic);
    }

    public static int getSignInMode(ClinicSignInFragment fragment) {
        return fragment.signInMode;
    }

    /**
     * Only stores the mode. The next submitSignIn or onLocation reads it.
     */
    public static void setSignInMode(ClinicSignInFragment fragment, int signInMode) {
        fragment.signInMode = signInMode;
    }

    public static String getSearchRange(ClinicSignInFragment fragment) {
        return fragment.searchRange;
    }

    public static void setSearchRange(ClinicSignInFragment fragment, String searchRange) {
        fragment.searchRange = searchRange;
    }

    public static Dialog getGpsDialog(ClinicSignInFragment fragment) {
        return fragment.gpsDialog;
    }

    public static void setGpsDialog(ClinicSignInFragment fragment, Dialog dialog) {
        fragment.gpsDialog = dialog;
    }

    public static FrameLayout getNearbyMyLayout(ClinicSignInFragment fragment) {
        return fragment.nearbyMyLayout;
    }

    public static TextView getMyClinicText(ClinicSignInFragment fragment) {
        return fragment.myClinicText;
    }

    public static View getMyClinicIndicator(ClinicSignInFragment fragment) {
        return fragment.myClinicIndicator;
    }

    public static TextView getNearUnopenText(ClinicSignInFragment fragment) {
        return fragment.nearUnopenText;
    }

    public static View getNearUnopenIndicator(ClinicSignInFragment fragment) {
        return fragment.nearUnopenIndicator;
    }

    public static TextView getGoToClinicListText(ClinicSignInFragment fragment) {
        return fragment.goToClinicListText;
    }

    public static double getLatitude(ClinicSignInFragment fragment) {
        return fragment.latitude;
    }

    public static double getLongitude(ClinicSignInFragment fragment) {
        return fragment.longitude;
    }

    public static void triggerPermissionRequest(ClinicSignInFragment fragment) {
        fragment.requestLocationPermissions();
    }

    public static void setupViews(ClinicSignInFragment fragment) {
        fragment.setupViews();
    }

    public static void showGpsDialog(ClinicSignInFragment fragment) {
        fragment.showGpsDialog();
    }

    public static void showLocationPermissionDialog(ClinicSignInFragment fragment) {
        fragment.showLocationPermissionDialog();
    }

    public static void submitSignIn(ClinicSignInFragment fragment) {
        fragment.submitSignIn();
    }

    public static void updateClinicList(ClinicSignInFragment fragment) {
        fragment.updateClinicList();
    }
}
