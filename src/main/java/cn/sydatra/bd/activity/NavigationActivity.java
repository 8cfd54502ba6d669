/*
 * Shows a Baidu map with nearby clinics and a collapsible panel that holds either a clinic list,
 * an empty or permission hint, or the details of one selected clinic. initViews sets up the views,
 * list and map and ends by requesting location permission. checkGpsEnabled and onLocation then
 * start searchClinics, which posts the keyword, coordinates and token and hands the reply to
 * NavigationClinicsLoader. refreshPanel redraws the panel and all markers from the shared clinics
 * list, whose hasSelected flags, together with selectedClinic, hold the selection. Listener
 * objects are built with this activity, and the public static call, get and set helpers let such
 * outside code reach its members.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.order.ClinicAdapter2;
import app.ui.helper.AnimationUtils;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AdapterItemListener;
import app.bd.listener.AppUtils;
import app.bd.listener.GotoOpenClickListener;
import app.bd.listener.NavigationClickListener;
import app.bd.listener.NavigationClickListener2;
import app.bd.listener.NavigationClinicComparator;
import app.bd.listener.NavigationClinicsLoader;
import app.bd.listener.NavigationCloseListener;
import app.bd.listener.NavigationDismissListener;
import app.bd.listener.NavigationErrorHandler;
import app.bd.listener.NavigationMapClickListener;
import app.bd.listener.NavigationMapClickListener2;
import app.bd.listener.NavigationMarkerClickListener;
import app.bd.listener.NavigationPanelToggleListener;
import app.bd.listener.NavigationPermissionCallback;
import app.bd.listener.NavigationRefreshListener;
import app.bd.listener.NavigationSearchListener;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.init.AppInitHelper;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.util.log.Logger;
import app.location.LocationManager2;
import app.location.callback.LocationCallback;
import app.location.gps.GpsChecker;

import cn.sydatra.bd.data.NavigationClinicData;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapLayer;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements LocationCallback so location fixes arrive in onLocation; onDestroy removes this
 * listener from LocationManager2.
 */
public class NavigationActivity extends BaseActivity implements LocationCallback {
    //标题栏
    public ImageView backIcon;
    //百度地图视图
    public MapView mapView;
    /**
     * Taken from mapView in initViews, so every method that touches the map assumes initViews has
     * already run.
     */
    public BaiduMap baiduMap;
    //定位按钮
    public LinearLayout locationLayout;
    //跳转到这里
    public LinearLayout goToThereLayout;
    //可折叠面板
    public ConstraintLayout navigationContainer, navigationLayout, clinicInfoLayout;
    //上半部分组件 搜索框 列表刷新控制 列表
    public SearchView searchView;
    /**
     * Read and written here only through the static isSearchOpen and setSearchOpen helpers.
     */
    public boolean searchOpen = false;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView clinicList;
    //无结果状态
    public TextView emptyListText, emptyPermissionText;
    public ImageView emptyImage;
    public TextView gotoOpenText;
    //已选中诊所信息
    public TextView clinicNameText, clinicAddressText;
    //列表适配器
    public ClinicAdapter2 adapter;
    /**
     * Last accepted fix from onLocation. Both stay 0.0 until then, and searchClinics sends them
     * unchanged, so a search before any fix sends 0,0.
     */
    public double latitude, longitude;
    /**
     * Lets onLocation start a search only for the first accepted fix; later fixes just move the
     * map.
     */
    public boolean firstLocate = true;
    /**
     * Set true by checkGpsEnabled when GPS is on and false when it is off, and also through
     * setLocationPermitted. refreshPanel uses it to pick the permission layout, and onBackPressed
     * steps back through the panel only when it is true.
     */
    public boolean locationPermitted = false;
    /**
     * The same array is used to request the permissions and, in onResume, to check whether they
     * were granted.
     */
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public static String TAG = "NavigationActivity";
    /**
     * Rebuilt on every refreshPanel call: it is cleared together with the map overlays before
     * being refilled, so markers never pile up.
     */
    public List<OverlayOptions> markerOptions = new ArrayList<>();
    /**
     * Assigned only in setSelectedClinic. clearSelection resets the flags but leaves this field
     * set, so callers test hasSelectedClinic rather than checking this for null.
     */
    public NavigationClinicData selectedClinic = null;
    /**
     * Created on first need in checkGpsEnabled, reused afterwards, and dismissed in onDestroy.
     */
    public Dialog gpsDialog;
    /**
     * Built on first need in navigateToClinic and cached here for later calls.
     */
    public Dialog noBaiduDialog = null;
    /**
     * Handed to the ClinicAdapter2 constructor and returned as is by getClinics; refreshPanel
     * calls notifyDataSetChanged after it changes.
     */
    public List<NavigationClinicData> clinics = new ArrayList<>();
    /**
     * Sent unchanged as the search keyword; set through setKeyword.
     */
    public String keyword = "";

    /**
     * With location permitted, one press clears a selection and redraws the panel, and the next
     * press hides an open panel. Only after that, or whenever location is not permitted, does the
     * default back action run.
     */
    @Override
    public void onBackPressed() {
        if (locationPermitted) {
            if (hasSelectedClinic()) {
                clearSelection();
                refreshPanel();
                return;
            }
            if (navigationLayout.getVisibility() == View.VISIBLE) {
                setChildVisible(navigationLayout, false);
                // The hide animation is attached after the visibility change is requested.
                navigationLayout.setAnimation(AnimationUtils.getHideAnimation());
                return;
            }
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initViews assigned the map view.
        if (mapView != null) {
            baiduMap.clear();
            mapView.onDestroy();
            baiduMap.setMyLocationEnabled(false);
            // Unregistering here stops location fixes from reaching an activity that is being
            // destroyed.
            LocationManager2.removeListener(this);
        }
        // Dialogs still open are dismissed so their windows do not outlive the activity.
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
        if (noBaiduDialog != null) {
            noBaiduDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
            // GPS is rechecked on every resume, for example after the user returns from the GPS
            // settings screen opened by the dialog, but only once both permissions have been
            // granted.
            if (PermissionUtils.hasPermissions(this, locationPermissions)) {
                checkGpsEnabled();
            }
        }
    }

    /**
     * Scans the flags and returns true as soon as one clinic is selected; an empty list gives
     * false.
     */
    public final boolean hasSelectedClinic() {
        if (clinics.size() > 0) {
            for (NavigationClinicData clinic : clinics) {
                if (clinic.isHasSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_navigation;
    }

    /**
     * Relies on initViews having created the map, the adapter and every view; the adapter's item
     * listener is a plain field set here.
     */
    @Override
    public void initListeners() {
        backIcon.setOnClickListener(new NavigationCloseListener(this));
        baiduMap.setOnMapClickListener(new NavigationMapClickListener2(this));
        baiduMap.setOnMarkerClickListener(new NavigationMarkerClickListener(this));
        locationLayout.setOnClickListener(new NavigationClickListener2(this));
        navigationContainer.setOnClickListener(new NavigationPanelToggleListener(this));
        searchView.setOnSearchListener(new NavigationSearchListener(this));
        refreshLayout.setOnRefreshListener(new NavigationRefreshListener(this));
        adapter.onItemClickListener = new AdapterItemListener(this);
        gotoOpenText.setOnClickListener(new GotoOpenClickListener(this));
        goToThereLayout.setOnClickListener(new NavigationClickListener(this));
    }

    @Override
    public void initViews() {
        //标题栏
        backIcon = findViewById(R.id.icon_back);
        //百度地图
        mapView = findViewById(R.id.bd_map_view);
        //定位按钮
        locationLayout = findViewById(R.id.location_layout);
        //可折叠面板
        navigationContainer = findViewById(R.id.cl_navigation);
        //列表刷新控制
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        //半屏诊所列表
        navigationLayout = findViewById(R.id.cl_navigation_layout);
        searchView = findViewById(R.id.search_view);
        clinicList = findViewById(R.id.prv_navigation_clinic_list);
        //无结果
        emptyImage = findViewById(R.id.empty_img);
        emptyListText = findViewById(R.id.empty_tv_list);
        emptyPermissionText = findViewById(R.id.empty_tv_permission);
        gotoOpenText = findViewById(R.id.goto_open);
        //已选中诊所信息
        clinicInfoLayout = findViewById(R.id.cl_clinic_info);
        clinicNameText = findViewById(R.id.tv_clinic_name);
        clinicAddressText = findViewById(R.id.tv_clinic_address);
        //跳转
        goToThereLayout = findViewById(R.id.ll_go_to_there);

        // The panel starts with visibility false until refreshPanel or a toggle listener changes
        // it.
        setChildVisible(navigationLayout, false);
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        // The adapter draws from the same clinics list that refreshPanel reads for the markers.
        adapter = new ClinicAdapter2(context, clinics);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        clinicList.setLayoutManager(manager);
        clinicList.setAdapter(adapter);

        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setLayerClickable(MapLayer.MAP_LAYER_LOCATION, false);
        // Child index 1 of the map view is hidden only when it is an ImageView or ZoomControls;
        // any other type there is left alone.
        View view = mapView.getChildAt(1);
        if (view != null && (view instanceof ImageView || view instanceof ZoomControls)) {
            view.setVisibility(View.INVISIBLE);
        }
        BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mylocation);
        // NORMAL mode with the boolean argument false, which turns off the direction arrow, and a
        // custom icon for the user's position.
        MyLocationConfiguration configuration =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        false, myLocationIcon);
        baiduMap.setMyLocationConfiguration(configuration);

        // Requesting permission last means the callback chain begins only after the views and map
        // are ready.
        requestLocationPermission();
    }

    /**
     * Resets every flag to false but leaves selectedClinic pointing at the old clinic.
     */
    public final void clearSelection() {
        if (clinics.size() > 0) {
            for (NavigationClinicData clinic : clinics) {
                clinic.setHasSelected(false);
            }
        }
    }

    /**
     * GPS off: shows the dialog, sets locationPermitted false and redraws the panel in its
     * permission state. GPS on: sets locationPermitted true and searches only when the list is not
     * showing and nothing is selected, so a resume keeps a visible list or an active selection.
     */
    public final void checkGpsEnabled() {
        boolean enabled = GpsChecker.isGpsEnabled(this);
        if (!enabled) {
            String goto_open_gps_hint = getString(R.string.goto_open_gps_hint);
            String cancel = getString(R.string.cancel);
            String goto_setting = getString(R.string.goto_setting);
            if (gpsDialog == null) {//第一次才创建dialog
                // The second click handler dismisses the dialog and opens the GPS settings with
                // request code 12309; dismissing is handled by NavigationDismissListener.
                gpsDialog = AppUtils.createDialog(context, goto_open_gps_hint, cancel, goto_setting,
                        new NavigationDismissListener(this), view -> {
                            gpsDialog.dismiss();
                            GpsChecker.openGpsSettings(NavigationActivity.this, 12309);
                        });
            }
            // The isShowing guard prevents a second show when onResume runs again while the dialog
            // is still up.
            if (!gpsDialog.isShowing()) {
                gpsDialog.show();
            }
            locationPermitted = false;
            refreshPanel();
        } else {
            locationPermitted = true;
            // Searching here also covers the case where permission arrived after the first fix,
            // when firstLocate has already been cleared.
            if (clinicList.getVisibility() != View.VISIBLE && !hasSelectedClinic()) {
                searchClinics();
            }
        }
    }

    public final void requestLocationPermission() {
        // The result of this request, with request code 208, is delivered to
        // NavigationPermissionCallback.
        PermissionUtils.requestPermissions(this,
                locationPermissions, 208, new NavigationPermissionCallback(this));
    }

    /**
     * Calls setLoading(false), then builds the parameters, converts them with
     * AppUtils.toRequestBody and posts them through ClinicAssistantApi. SchedulerTransformer is
     * applied before subscribing; results go to NavigationClinicsLoader and errors to
     * NavigationErrorHandler.
     */
    public final void searchClinics() {
        setLoading(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // The token comes from AppInitHelper at call time, so each search uses the current value.
        map.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .listLogisticNavigation(AppUtils.toRequestBody(map))
                .compose(new SchedulerTransformer())
                .subscribe(new NavigationClinicsLoader(this),
                        new NavigationErrorHandler(this));
    }

    /**
     * Uses Baidu Map driving directions when package com.baidu.BaiduMap appears among the
     * installed packages; otherwise shows the cached hint dialog. selectedClinic must be set
     * before this runs.
     */
    public final void navigateToClinic() {
        Intent intent = new Intent();
        PackageManager man = getPackageManager();
        List<PackageInfo> infos = man.getInstalledPackages(0);
        List<String> packages = new ArrayList<>();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                String pName = infos.get(i).packageName;
                packages.add(pName);
            }
        }
        // Destination label order: name, then license address, then real address. If all three are
        // empty the label stays "".
        String addAdress = "";
        if (packages.contains("com.baidu.BaiduMap")) {
            if (!TextUtils.isEmpty(selectedClinic.getName())) {
                addAdress = selectedClinic.getName();
            } else if (!TextUtils.isEmpty(selectedClinic.getLicenseAddress())) {
                addAdress = selectedClinic.getLicenseAddress();
            } else if (!TextUtils.isEmpty(selectedClinic.getRealAddress())) {
                addAdress = selectedClinic.getRealAddress();
            }
            intent.setData(Uri.parse("baidumap://map/direction?destination=name:"
                    + addAdress + "|latlng:"
                    + selectedClinic.getLatitude() + ","
                    + selectedClinic.getLongitude()
                    + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));//bd09ll
            startActivity(intent);
        } else {
            if (noBaiduDialog == null) {
                String hint = context.getString(R.string.no_baidu_app_hint);
                NavigationMapClickListener listener = new NavigationMapClickListener(this);
                View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, null);
                TextView contentText = view.findViewById(R.id.alert_dialog_content);
                TextView buttonText = view.findViewById(R.id.alert_dialog_button);
                contentText.setText(hint);
                // The dialog is also stored in the static AppUtils.alertDialog before being cached
                // in noBaiduDialog.
                AppUtils.alertDialog = new Dialog(context, R.style.MyDialogStyle);
                Window window = AppUtils.alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
                buttonText.setOnClickListener(listener);
                //对话框宽度为屏幕宽度的 1/1.25
                double screenWidth = AppUtils.getScreenWidth(context);
                int dialogHeight = AppUtils.dp2px(context, 180.0F);
                AppUtils.alertDialog.setContentView(view,
                        new LinearLayout.LayoutParams((int) (screenWidth / 1.25), dialogHeight));
                noBaiduDialog = AppUtils.alertDialog;
            }
            if (!noBaiduDialog.isShowing()) {
                noBaiduDialog.show();
            }
        }

    }

    /**
     * Resets the panel to 312 dp on every call before possibly shrinking it, so leaving a
     * selection restores full height. It then picks one of three layouts, notifies the adapter and
     * redraws every marker.
     */
    public final void refreshPanel() {
        ViewGroup.LayoutParams params = navigationLayout.getLayoutParams();
        params.height = (int) context.getResources().getDimension(R.dimen.dimens_312_dp);
        navigationLayout.setLayoutParams(params);
        // Only the image, the permission text and the goto-open link show here; pull-to-refresh is
        // disabled and the panel is forced visible.
        if (!locationPermitted) {//没有定位权限
            refreshLayout.setEnabled(false);
            setChildVisible(searchView, false);
            setChildVisible(refreshLayout, true);
            setChildVisible(clinicList, false);
            setChildVisible(clinicInfoLayout, false);
            setChildVisible(emptyImage, true);
            setChildVisible(emptyListText, false);
            setChildVisible(emptyPermissionText, true);
            setChildVisible(gotoOpenText, true);
            setChildVisible(navigationLayout, true);
        } else {
            refreshLayout.setEnabled(true);
            // A list with items shows it; an empty list shows the image and empty text, and the
            // search box stays visible in both cases.
            if (clinics.size() > 0) {
                setChildVisible(searchView, true);
                setChildVisible(refreshLayout, true);
                setChildVisible(clinicList, true);
                setChildVisible(clinicInfoLayout, false);
                setChildVisible(emptyImage, false);
                setChildVisible(emptyListText, false);
                setChildVisible(emptyPermissionText, false);
                setChildVisible(gotoOpenText, false);
            } else {
                setChildVisible(searchView, true);
                setChildVisible(refreshLayout, true);
                setChildVisible(clinicList, false);
                setChildVisible(clinicInfoLayout, false);
                setChildVisible(emptyImage, true);
                setChildVisible(emptyListText, true);
                setChildVisible(emptyPermissionText, false);
                setChildVisible(gotoOpenText, false);
            }
            // A selection overrides both branches above, showing only the info block filled from
            // selectedClinic and shrinking the panel to 150 dp.
            if (hasSelectedClinic()) {
                setChildVisible(searchView, false);
                setChildVisible(refreshLayout, false);
                setChildVisible(clinicList, false);
                setChildVisible(clinicInfoLayout, true);
                setChildVisible(emptyImage, false);
                setChildVisible(emptyListText, false);
                setChildVisible(emptyPermissionText, false);
                setChildVisible(gotoOpenText, false);
                clinicNameText.setText(selectedClinic.getName() + "");
                clinicAddressText.setText(selectedClinic.getLicenseAddress() + "");
                //设置面板高度
                params.height = (int) (context.getResources().getDimension(R.dimen.dimens_150_dp));
                navigationLayout.setLayoutParams(params);
            }
        }
        // Runs after the visibility changes so the list redraws against the current data.
        adapter.notifyDataSetChanged();
        //处理标记及地图视图
        List<NavigationClinicData> navClins = clinics;
        // The map overlays and markerOptions are cleared together, so the map matches the list
        // after each call.
        baiduMap.clear();
        markerOptions.clear();
        if (navClins != null && navClins.size() > 0) {
            // Sorting a copy leaves the order of clinics, and so the adapter's order, unchanged.
            // Below API 24 List.sort is unavailable, and markers are drawn in list order.
            List<NavigationClinicData> drawClinics = new ArrayList<>(navClins);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                drawClinics.sort(new NavigationClinicComparator(this));
            }
            NavigationClinicData firstClinic = null;
            if (navClins.size() > 0) {
                for (NavigationClinicData clinic : drawClinics) {
                    LatLng latLng = new LatLng(clinic.getLatitude(), clinic.getLongitude());
                    if (clinic.isHasSelected()) {
                        BitmapDescriptor descriptor = null;
                        // A type equal to 2 gets the testing_organization drawable, and any other
                        // type the signin_clinic drawable; selected clinics use the larger
                        // selected variant.
                        if (clinic.getType() != 2) {
                            descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_signin_clinic_selected);
                        } else {
                            descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_testing_organization_selected);
                        }
                        MarkerOptions option = new MarkerOptions().position(latLng)
                                .icon(descriptor)
                                .period(clinic.getStamp())
                                .yOffset(AppUtils.dp2px(this.context, 8.0F))
                                .animateType(MarkerOptions.MarkerAnimateType.grow);
                        markerOptions.add(option);
                        // After the loop this holds the last selected clinic in draw order, or
                        // null when none is selected.
                        firstClinic = clinic;
                    } else {
                        BitmapDescriptor descriptor = null;
                        if (clinic.getType() != 2) {
                            descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_signin_clinic_small);
                        } else {
                            descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_testing_organization_small);
                        }
                        MarkerOptions option = new MarkerOptions().position(latLng)
                                .icon(descriptor).period(clinic.getStamp())
                                .yOffset(AppUtils.dp2px(this.context, 8.0F))
                                .animateType(MarkerOptions.MarkerAnimateType.grow);
                        markerOptions.add(option);
                    }
                }
                baiduMap.addOverlays(markerOptions);
                // The map is re-centred only when both coordinates are above zero, so a clinic at
                // 0,0 leaves the view where it is; the current zoom is kept.
                if (firstClinic != null && firstClinic.getLatitude() > 0 && firstClinic.getLongitude() > 0) {
                    LatLng center = new LatLng(firstClinic.getLatitude(), firstClinic.getLongitude());
                    //定义地图的新状态
                    MapStatus mapStatus = new MapStatus.Builder().target(center).zoom(baiduMap.getMapStatus().zoom).build();
                    MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
                    //地图视图移动
                    baiduMap.animateMapStatus(update);
                }
            }
        }
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        Logger.debug(TAG, bdLocation.toString() + "&MockGpsProbability" + bdLocation.getMockGpsProbability());
        if (bdLocation.getLocType() == 63) {
            ToastUtils.showToast(context, getString(R.string.network_failed));
            return;
        }
        if (bdLocation.getLocType() == 167) {
            ToastUtils.showToast(context, getString(R.string.bd_server_failed));
            return;
        }
        if (bdLocation.getLocType() == 62) {//定位失败
            return;
        }
        // Stored before the search below so that the first request carries this fix.
        latitude = bdLocation.getLatitude();
        longitude = bdLocation.getLongitude();
        // The accuracy circle uses the fix radius.
        MyLocationData locationData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
        baiduMap.setMyLocationData(locationData);
        moveMapTo(bdLocation.getLatitude(), bdLocation.getLongitude());
        if (firstLocate) {//接收到第一次位置时搜索
            firstLocate = false;
            searchClinics();
        }
    }

    /**
     * Always zooms to 16, unlike the marker re-centring in refreshPanel, which keeps the current
     * zoom.
     */
    public final void moveMapTo(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        MapStatus.Builder ms = new MapStatus.Builder();
        ms.target(latLng).zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms.build()));
    }

    /**
     * Thin static wrappers that let code holding only an activity reference invoke its methods.
     */
    public static void callCheckGps(NavigationActivity activity) {
        activity.checkGpsEnabled();
    }

    public static void callClearSelection(NavigationActivity activity) {
        activity.clearSelection();
    }

    public static void callNavigateToClinic(NavigationActivity activity) {
        activity.navigateToClinic();
    }

    public static void callRefreshPanel(NavigationActivity activity) {
        activity.refreshPanel();
    }

    public static void callRequestLocationPermission(NavigationActivity activity) {
        activity.requestLocationPermission();
    }

    public static void callSearchClinics(NavigationActivity activity) {
        activity.searchClinics();
    }

    public static boolean hasSelectedClinicStatic(NavigationActivity activity) {
        return activity.hasSelectedClinic();
    }

    /**
     * Returns the live list, so changes made by a caller are seen by the adapter and by
     * refreshPanel.
     */
    public static List<NavigationClinicData> getClinics(NavigationActivity activity) {
        return activity.clinics;
    }

    public static Dialog getGpsDialog(NavigationActivity activity) {
        return activity.gpsDialog;
    }

    public static Dialog getNoBaiduDialog(NavigationActivity activity) {
        return activity.noBaiduDialog;
    }

    public static ConstraintLayout getNavigationContainer(NavigationActivity activity) {
        return activity.navigationContainer;
    }

    public static ConstraintLayout getNavigationLayout(NavigationActivity activity) {
        return activity.navigationLayout;
    }

    public static SwipeRefreshLayout getRefreshLayout(NavigationActivity activity) {
        return activity.refreshLayout;
    }

    public static SearchView getSearchView(NavigationActivity activity) {
        return activity.searchView;
    }

    public static boolean isSearchOpen(NavigationActivity activity) {
        return activity.searchOpen;
    }

    public static void setSearchOpen(NavigationActivity activity, boolean searchOpen) {
        activity.searchOpen = searchOpen;
    }

    public static void setKeyword(NavigationActivity activity, String keyword) {
        activity.keyword = keyword;
    }

    public static void setLocationPermitted(NavigationActivity activity, boolean permitted) {
        activity.locationPermitted = permitted;
    }

    // The clinic becomes the only flagged one, so the panel shows it
    public static void setSelectedClinic(NavigationActivity activity, NavigationClinicData clinic) {
        // Clearing first is what leaves a single flag; reversing these two calls would clear the
        // new clinic too. The clinic must not be null.
        activity.clearSelection();
        clinic.setHasSelected(true);
        activity.selectedClinic = clinic;
    }

    // The marker's period carries the clinic's stamp; null when none matches
    public static NavigationClinicData selectClinicByStamp(NavigationActivity activity, int stamp) {
        // Checks clinics in list order and returns the first one whose stamp matches.
        for (NavigationClinicData clinic : activity.clinics) {
            if (clinic.getStamp() == stamp) {
                return clinic;
            }
        }
        return null;
    }
}
