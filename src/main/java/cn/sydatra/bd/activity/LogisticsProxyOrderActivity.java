/*
 * Drives a screen for entering or editing a logistics order for one clinic. It reads the clinic,
 * its brand list and an optional order id from the launching Intent and builds the picker lists.
 * It then loads data over Retrofit: the order detail when an order id is present, the brand detail
 * otherwise, and the clinic's default doctors in both cases. Picker choices, scanned barcodes,
 * abnormal types, remarks, photos and the latest location fix are kept in public fields that the
 * listener and callback classes read and write, often through the static accessors at the end.
 * Submitting validates the form, then posts an add request when orderId is empty and an update
 * request otherwise.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.bd.listener.LogisticsProxyDoctorInfoCallback;
import app.bd.listener.LogisticsProxyDoctorInfoErrorConsumer;
import app.bd.listener.LogisticsProxyOrderTypesCallback;
import app.bd.listener.LogisticsProxyOrderErrorCallback;
import app.bd.listener.LogisticsProxyOrderInfoCallback;
import app.bd.listener.LogisticsProxyPermissionCallback;
import app.bd.listener.LogisticsProxyErrorConsumer;
import app.bd.listener.LogisticsProxySaveConsumer;
import app.bd.listener.LogisticsProxyErrorConsumer2;
import app.bd.listener.LogisticsProxyDismissListener;
import app.bd.listener.LogisticsProxyLocationClickListener;
import app.bd.listener.LogisticsProxyListener;
import app.bd.listener.LogisticsProxyOrderClick;
import app.bd.listener.LogisticsProxyRemarkWatcher;
import app.bd.listener.RemarkTextWatcher2;
import app.bd.listener.LogisticsProxyOrderSubmitClickListener;
import app.bd.listener.LogisticsProxyOrderDismissClickListener;
import app.bd.listener.LogisticsProxySaveCallback;
import app.bd.listener.LogisticsProxyOrderErrorConsumer;
import app.bd.listener.LogisticsProxyOrderSuccessCallback;
import app.bd.listener.LogisticsProxyOrderDefaultErrorConsumer;
import app.bd.listener.LogisticsProxyOrderSuccessConsumer;
import app.bd.listener.LogisticsProxyOrderErrorConsumer2;
import app.order.ScanCodeAdapter;
import app.ui.helper.Navigator;
import app.ui.sheet.LogisticChooseDialog;
import app.ui.sheet.OrderExceptionDialog;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.ToastUtils;
import app.util.PermissionUtils;
import app.init.AppInitHelper;
import app.dorveria.H5Urls;
import app.location.LocationHelper;
import app.location.gps.GpsChecker;
import app.scan.ActivityResultDispatcher;
import clinic.assistant.api.ClinicAssistantApi;

import cn.sydatra.bd.data.BottomTextCommonData;
import cn.sydatra.bd.data.LabBrandData;
import cn.sydatra.bd.data.LogisticsOrderData;
import cn.sydatra.bd.data.OrderAbnormalTypeData;
import cn.sydatra.bd.data.ScanCodeData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.sydatra.bd.view.PhotoChooseView;
import cn.pelrino.spectrum.R;

import com.baidu.location.BDLocation;
import com.sydatra.base.view.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流单录入
 */

public class LogisticsProxyOrderActivity extends BaseActivity {
    public PhotoChooseView photoChooseView;
    public TextView exceptionTypeView, saveView;
    public EditText exceptionRemarkInput, orderRemarkInput;
    public TextView exceptionRemarkCount, orderRemarkCount;
    public CommonToolBar toolBar;
    //1代表品牌选择 2代表送样数选择 3代表医生选择
    public int pickerMode = 0;
    public LogisticChooseDialog chooseDialog;
    public OrderExceptionDialog abnormalTypeDialog;
    /**
     * Set only through setPosition; the "position" extra passed to start is not stored here.
     */
    public int position;
    /**
     * Set to 1 by fillOrderData when a loaded order has a barcode of type 0. It is copied to the
     * adapter and chooses which error toast validateScanCode shows for sub codes.
     */
    public int codeMode;
    /**
     * Set to true by submitOrder just before a request is sent, and readable through isSubmitting.
     */
    public boolean submitting;
    public TextView brandView,sampleNumView,doctorView;
    public EditText labNameInput,labDoctorNameInput;
    public LocationHelper locationHelper;
    //扫码
    public RecyclerView scanCodeRecycler;
    public ScanCodeAdapter scanCodeAdapter;
    public String pendingKey;
    public String rawCode;
    /**
     * The adapter is built on this same list object, so code that changes it must change it in
     * place (clear and add) and then notify the adapter. The list is sent as barcodeList on add
     * and update.
     */
    public List<ScanCodeData> scanCodes = new ArrayList<>();
    public View photoTipsView;
    public Dialog backTipsDialog;
    //传递或选择的数据
    public String clinicName, clinicId, brandId, sampleNum, clinicDoctorName, doctorName, doctorUserId, brandName, doctorCode, department;
    public List<LabBrandData> brandList;
    /**
     * Used to check main barcodes (type 0) in validateScanCode; an empty value accepts any
     * barcode.
     */
    public String mainCodeReg;
    /**
     * Used to check every barcode whose type is not 0; an empty value accepts any barcode.
     */
    public String sunCodeReg;
    //标签品牌列表
    public List<BottomTextCommonData> brandItems = new ArrayList<>();
    //送样数列表
    public List<BottomTextCommonData> sampleNumItems = new ArrayList<>();
    //医生列表
    public List<BottomTextCommonData> doctorItems = new ArrayList<>();
    //异常原因类型列表
    public List<OrderAbnormalTypeData> abnormalTypes = new ArrayList<>();
    public String orderId;
    /**
     * Boxed so that null means no usable fix has arrived yet. addOrder sends them as they are,
     * null included.
     */
    public Double latitude, longitude;
    public Dialog gpsDialog,locationPermissionDialog;
    //异常原因列表
    public List<String> selectedAbnormalKeys = new ArrayList<>();
    /**
     * Requested together in initView with request code 204.
     */
    public static final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static final String[] locationPermissions = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * brandList must be a Serializable list and non-empty, because initIntentData reads its first
     * element. A null or empty orderId opens the screen for a new order.
     */
    public static void start(Context context, final String clinicName, final String clinicId, final List<LabBrandData> brandList, int position,String orderId) {
        Intent intent = new Intent(context, LogisticsProxyOrderActivity.class);
        intent.putExtra("clinicName", clinicName);
        intent.putExtra("clinicId", clinicId);
        intent.putExtra("clinicBrand", (Serializable) brandList);
        intent.putExtra("position", position);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_proxy_order;
    }

    @Override
    public void initIntentData() {
        // initView reads brandItems.get(0), which is built here, so this must run before initView.
        clinicName = getIntent().getStringExtra("clinicName");
        clinicId = getIntent().getStringExtra("clinicId");
        //标签品牌
        brandList = (List<LabBrandData>) getIntent().getSerializableExtra("clinicBrand");
        // The regexes come from the first brand, which is the same brand initView selects.
        mainCodeReg = brandList.get(0).getMainCodeReg();
        sunCodeReg = brandList.get(0).getSunCodeReg();
        getIntent().getIntExtra("position", 0);
        //接收外部传递过来的订单ID
        orderId = getIntent().getStringExtra("orderId");
        //生成送样数数据
        for (int i = 1; i < 21; i++) {
            BottomTextCommonData bottomTextCommonData = new BottomTextCommonData();
            bottomTextCommonData.setContent(i + "");
            sampleNumItems.add(bottomTextCommonData);
        }
        // Adds one item per brand, in brandList order, with the brand id as a string. The brand
        // picker relies on this order when it indexes brandList by the tapped position.
        for (int i = 0; i < brandList.size(); i++) {
            BottomTextCommonData bottomTextCommonData = new BottomTextCommonData();
            bottomTextCommonData.setContent(brandList.get(i).getBrandName());
            bottomTextCommonData.setId(brandList.get(i).getId() + "");
            brandItems.add(bottomTextCommonData);
        }
    }

    @Override
    public void initView() {
        toolBar = findViewById(R.id.toolbar);
        toolBar.setTitleText(clinicName);
        //标签品牌
        brandView = findViewById(R.id.tv_brand);
        // brandView is assigned first, so applyBrandSelection can show the name. This call also
        // sets brandId, which loadData later sends in requestBrandDetail for a new order.
        applyBrandSelection(brandItems.get(0));
        scanCodeRecycler = findViewById(R.id.rv_scan_code_list);
        // The adapter gets the scanCodes list itself, so later in-place changes show up after
        // notifyDataSetChanged.
        scanCodeAdapter = new ScanCodeAdapter(this, R.layout.item_scan_code, scanCodes);
        scanCodeRecycler.setAdapter(scanCodeAdapter);
        scanCodeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //门诊医生
        TextView tvDoctorTitle = findViewById(R.id.tv_doctor_title);
        //检验科室医生
        TextView tvLabDoctorTitle = findViewById(R.id.tv_lab_doctor_title);
        // The tip strings are HTML resources, rendered with the compact HTML mode.
        tvDoctorTitle.setText(HtmlCompat.fromHtml(getResources().getString(R.string.clinic_doctor_tips), HtmlCompat.FROM_HTML_MODE_COMPACT));
        tvLabDoctorTitle.setText(HtmlCompat.fromHtml(getResources().getString(R.string.lab_doctor_tips), HtmlCompat.FROM_HTML_MODE_COMPACT));
        //送样数
        sampleNumView = findViewById(R.id.tv_sample_num);
        //门诊医生姓名
        doctorView = findViewById(R.id.tv_clinic_doctor_name);
        //检验科室医生姓名
        labDoctorNameInput = findViewById(R.id.et_lab_doctor_name);
        //检验科室名字
        labNameInput = findViewById(R.id.et_lab_name);
        //异常原因
        exceptionTypeView = findViewById(R.id.tv_exception_type);
        //异常备注
        exceptionRemarkInput = findViewById(R.id.edt_exception_remark);
        exceptionRemarkCount = findViewById(R.id.tv_exception_remark_num);
        //备注
        orderRemarkInput = findViewById(R.id.edt_order_remark);
        orderRemarkCount = findViewById(R.id.tv_order_remark_num);
        //拍照说明
        photoTipsView = findViewById(R.id.v_take_photo_tips);
        //保存
        saveView = findViewById(R.id.tv_save);
        //添加订单图片
        photoChooseView = findViewById(R.id.v_photo_choose);
        // The location client is started here, but fixes are only stored once initListener assigns
        // locationHelper.listener.
        locationHelper = new LocationHelper(context);
        locationHelper.client.start();
        // The outcome of the request with code 204 goes to LogisticsProxyPermissionCallback, built
        // with this activity.
        PermissionUtils.requestPermissions(this, permissions, 204, new LogisticsProxyPermissionCallback(this));
    }

    @Override
    public void initListener() {
        // The toolbar's left button goes through the same confirm dialog as the back key.
        toolBar.setOnLeftClickListener(v -> showBackConfirmDialog());
        //定位失败时不更新经纬度
        locationHelper.listener = location -> {
            // A fix of any type other than these three error types overwrites both coordinates, so
            // the latest accepted fix wins.
            if (location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        };
        //标签品牌
        brandView.setOnClickListener(v -> {
            // pickerMode is set before the dialog opens because one shared selectListener uses it
            // to decide which field a tap fills.
            pickerMode = 1;
            showPickerDialog(getString(R.string.choose_brand_dialog_title), brandItems);
        });
        //送样数
        sampleNumView.setOnClickListener(v -> {
            pickerMode = 2;
            showPickerDialog(getString(R.string.choose_specimen_num_dialog_title), sampleNumItems);
        });
        //门诊医生
        doctorView.setOnClickListener(v -> {
            pickerMode = 3;
            showPickerDialog(getString(R.string.choose_doctor_dialog_title), doctorItems);
        });
        // The adapter listener, the click listener and both text watchers are handed this activity
        // and work on its public fields.
        scanCodeAdapter.setListener(new LogisticsProxyListener(this));
        //异常原因
        exceptionTypeView.setOnClickListener(new LogisticsProxyOrderClick(this));
        //异常备注
        exceptionRemarkInput.addTextChangedListener(new LogisticsProxyRemarkWatcher(this));
        //备注
        orderRemarkInput.addTextChangedListener(new RemarkTextWatcher2(this));
        //拍照说明
        photoTipsView.setOnClickListener(v ->
                Navigator.getInstance().openWebViewPage(LogisticsProxyOrderActivity.this,
                        getString(R.string.photo_explain_title), H5Urls.imgExplainUrl + "?token=" + AppInitHelper.getToken())
        );
        //保存
        saveView.setOnClickListener(new LogisticsProxyOrderSubmitClickListener(this));
    }

    @Override
    public void loadData() {
        //首先是否来源于修改，是：回显数据 否：请求数据
        if (TextUtils.isEmpty(orderId)) {
            requestBrandDetail();
        } else {
            //接收到订单ID后，请求物流单信息
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", orderId);
            params.put("token", AppInitHelper.getToken());
            RetrofitClient.SingletonHolder.instance
                    .getRetrofit()
                    .create(ClinicAssistantApi.class)
                    .getLogisticsOrderDetail(AppUtils.toRequestBody(params))
                    .compose(new SchedulerTransformer())
                    .subscribe(new LogisticsProxyOrderInfoCallback(this), new LogisticsProxyErrorConsumer(this));
        }
        //根据门诊ID请求数据
        HashMap<String, Object> object = new HashMap<>();
        // This default-doctor request runs in both cases, independently of the request above.
        object.put("id", clinicId);
        object.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance
                .getRetrofit()
                .create(ClinicAssistantApi.class)
                .queryDefaultDoctors(AppUtils.toRequestBody(object))
                .compose(new SchedulerTransformer())
                .subscribe(new LogisticsProxyOrderSuccessCallback(this), new LogisticsProxyOrderDefaultErrorConsumer(this));
    }

    //重写退出方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking repeatCount == 0 means holding the key opens the dialog only once. Returning
        // true consumes the key, so back never finishes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showBackConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回时提示
    public final void showBackConfirmDialog() {
        // The dialog is stored in a field so the button lambdas and onDestroy can dismiss it.
        // Cancel only closes the dialog; confirm closes it and finishes the activity.
        backTipsDialog = AppUtils.createTipsDialog(context, getString(R.string.back_tips), getString(R.string.cancel),
                getString(R.string.confirm),
                v -> backTipsDialog.dismiss(),
                v -> {
                    backTipsDialog.dismiss();
                    finish();
                });
        backTipsDialog.show();
    }

    //请求接口，获取异常原因类型列表
    public final void requestAbnormalTypes() {
        // Only the token is sent. The list comes back through LogisticsProxyOrderTypesCallback.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance
                .getRetrofit()
                .create(ClinicAssistantApi.class)
                .listLogisticsAbnormalTypes(AppUtils.toRequestBody(params))
                .compose(new SchedulerTransformer())
                .subscribe(new LogisticsProxyOrderTypesCallback(this), new LogisticsProxyOrderErrorCallback(this));
    }

    //获取已勾选的异常原因key
    public final List<String> collectCheckedAbnormalKeys() {
        if (abnormalTypes == null && abnormalTypes.size() == 0) {
            return null;
        }
        // Keys are collected in list order. For example, types A (checked), B and C (checked) give
        // [A.key, C.key]. If none are checked, the result is an empty list.
        List<String> checked = new ArrayList<>();
        for (int i = 0;i<abnormalTypes.size();i++) {
            if (abnormalTypes.get(i).isCheck()) {
                checked.add(abnormalTypes.get(i).getKey());
            }
        }
        return checked;
    }

    /**
     * 根据门诊ID和医生ID请求信息
     */
    public final void requestDoctorInfo() {
        // Sends the current clinicId and doctorUserId, so doctorUserId must be set before calling.
        // It is called after a doctor pick or a brand change.
        HashMap<String, Object> params = new HashMap<>();
        params.put("clinicId", clinicId);
        params.put("doctorId", doctorUserId);
        params.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance
                .getRetrofit()
                .create(ClinicAssistantApi.class)
                .queryDefaultInfo(AppUtils.toRequestBody(params))
                .compose(new SchedulerTransformer())
                .subscribe(new LogisticsProxyDoctorInfoCallback(this), new LogisticsProxyDoctorInfoErrorConsumer(this));

    }

    //选择品牌请求数据
    public final void requestBrandDetail() {
        // A loading indicator is shown before the request. Only the brand id is sent, with no
        // token.
        setLoadingText("");
        showLoading(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", brandId);
        RetrofitClient.SingletonHolder.instance
                .getRetrofit()
                .create(ClinicAssistantApi.class)
                .showMainBarcodeInput(AppUtils.toRequestBody(params))
                .compose(new SchedulerTransformer())
                .subscribe(new LogisticsProxyOrderSuccessConsumer(this), new LogisticsProxyOrderErrorConsumer2(this));
    }


    //添加一个自定义弹窗
    public final void showPickerDialog(String dialogTitle, List<BottomTextCommonData> dataList) {
        // Any earlier picker is dismissed, so only one is on screen and the field always refers to
        // the visible one.
        if (chooseDialog != null) {
            chooseDialog.dismiss();
        }
        chooseDialog = new LogisticChooseDialog(context, 236.0F);
        // One listener serves all three pickers. It switches on pickerMode as it is when the item
        // is tapped.
        chooseDialog.selectListener = (data, position) -> {
            switch (pickerMode) {
                case 1:
                    //点击不同品牌时请求接口获取品牌详情并回显
                    if (!TextUtils.equals(data.getId(), brandId)) {
                        applyBrandSelection(data);
                        requestBrandDetail();
                        requestDoctorInfo();
                        // The tapped position indexes brandList directly. This only works because
                        // initIntentData builds brandItems in brandList order, one item per brand.
                        this.mainCodeReg = brandList.get(position).getMainCodeReg();
                        this.sunCodeReg = brandList.get(position).getSunCodeReg();
                    }
                    break;
                case 2:
                    // The tapped content is stored as text, for example "5", and is sent as
                    // sampleNum.
                    sampleNum = data.getContent();
                    sampleNumView.setText(data.getContent());
                    break;
                case 3:
                    // The doctor's id and name are stored first, so requestDoctorInfo sends the
                    // new doctorUserId.
                    doctorUserId = data.getId();
                    clinicDoctorName = data.getContent();
                    doctorView.setText(clinicDoctorName);
                    requestDoctorInfo();
                    break;
            }
            // The dialog closes after a selection in any mode.
            if (chooseDialog != null) {
                chooseDialog.dismiss();
            }
        };
        chooseDialog.show();
        // The list is filled only after show(), and only when titleView and adapter are non-null
        // and dataList has items. An empty list, such as doctorItems before any doctors are added,
        // leaves the dialog without a title or new items.
        if (chooseDialog.titleView != null && chooseDialog.adapter != null && dataList != null && dataList.size() > 0) {
            chooseDialog.titleView.setText(dialogTitle);
            // The items are replaced and the list is scrolled back to the top.
            chooseDialog.items.clear();
            chooseDialog.items.addAll(dataList);
            chooseDialog.adapter.notifyDataSetChanged();
            chooseDialog.recyclerView.scrollToPosition(0);
        }
    }


    //选择异常类型的弹窗
    public static void showAbnormalTypeDialog(LogisticsProxyOrderActivity activity) {
        // Dismisses any earlier dialog, then shows a new one filled from the activity's
        // abnormalTypes. Closing it is handled by LogisticsProxyDismissListener.
        if (activity.abnormalTypeDialog != null) activity.abnormalTypeDialog.dismiss();
        activity.abnormalTypeDialog = new OrderExceptionDialog(activity.context);
        activity.abnormalTypeDialog.show();
        activity.abnormalTypeDialog.updateItems(activity.abnormalTypes);
        activity.abnormalTypeDialog.setOnDismissListener(new LogisticsProxyDismissListener(activity));
    }

    public static void addOrder(LogisticsProxyOrderActivity activity) {
        // Collects the whole form from fields and views into one map. The coordinates may be null,
        // abnormalTypes holds the checked keys, barcodeList is the live scanCodes list, and
        // pictureUrls is null when there is no photo view.
        activity.setLoadingText("");
        activity.showLoading(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("latitude", activity.latitude);
        params.put("longitude", activity.longitude);
        params.put("abnormalRemark", activity.exceptionRemarkInput != null ? activity.exceptionRemarkInput.getText().toString().trim() : "");
        params.put("sampleRemark", activity.orderRemarkInput != null ? activity.orderRemarkInput.getText().toString().trim() : "");
        params.put("abnormalTypes", activity.collectCheckedAbnormalKeys());
        params.put("barcodeList", activity.scanCodes);
        params.put("brandId", activity.brandId);
        params.put("department", activity.labNameInput.getText().toString().trim());
        params.put("doctorName", activity.labDoctorNameInput.getText().toString().trim());
        params.put("doctorUserId", activity.doctorUserId);
        params.put("drugstoreBranchId", activity.clinicId);
        params.put("pictureUrls", activity.photoChooseView != null ? activity.photoChooseView.getPicNetPathList() : null);
        params.put("sampleNum", activity.sampleNum);
        params.put("token", AppInitHelper.getToken());
        // The result goes to LogisticsProxySaveCallback and any error to
        // LogisticsProxyOrderErrorConsumer.
        RetrofitClient.SingletonHolder.instance
                .getRetrofit()
                .create(ClinicAssistantApi.class)
                .addLogisticsOrder(AppUtils.toRequestBody(params))
                .compose(new SchedulerTransformer())
                .subscribe(new LogisticsProxySaveCallback(activity), new LogisticsProxyOrderErrorConsumer(activity));
    }


    /**
     * Sends the same form fields as addOrder plus the order id, but no latitude or longitude. The
     * result and error go to LogisticsProxySaveConsumer and LogisticsProxyErrorConsumer2.
     */
    public static void updateOrder(LogisticsProxyOrderActivity activity) {
        activity.setLoadingText("");
        activity.showLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("id", activity.orderId);
        params.put("barcodeList", activity.scanCodes);
        params.put("brandId", activity.brandId);
        params.put("department", activity.labNameInput.getText().toString().trim());
        params.put("doctorName", activity.labDoctorNameInput.getText().toString().trim());
        params.put("doctorUserId", activity.doctorUserId);
        params.put("drugstoreBranchId", activity.clinicId);
        params.put("abnormalRemark", activity.exceptionRemarkInput != null ? activity.exceptionRemarkInput.getText().toString().trim() : "");
        params.put("sampleRemark", activity.orderRemarkInput != null ? activity.orderRemarkInput.getText().toString().trim() : "");
        params.put("abnormalTypes", activity.collectCheckedAbnormalKeys());
        params.put("pictureUrls", activity.photoChooseView != null ? activity.photoChooseView.getPicNetPathList() : null);
        params.put("sampleNum", activity.sampleNum);
        params.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance
                .getRetrofit()
                .create(ClinicAssistantApi.class)
                .updateLogisticsOrder(AppUtils.toRequestBody(params))
                .compose(new SchedulerTransformer())
                .subscribe(new LogisticsProxySaveConsumer(activity), new LogisticsProxyErrorConsumer2(activity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed first to the shared dispatcher and then to the photo view, which
        // lets both handle their own request codes.
        ActivityResultDispatcher.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
        if (photoChooseView != null) {
            photoChooseView.onPhotoResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Every dialog this screen may have opened is dismissed, so none stays attached to a
        // destroyed window. Location updates are stopped too.
        super.onDestroy();
        if (photoChooseView != null) {
            photoChooseView.dismissDialogs();
        }
        if (backTipsDialog != null) backTipsDialog.dismiss();
        if (chooseDialog != null) chooseDialog.dismiss();
        if (abnormalTypeDialog != null) abnormalTypeDialog.dismiss();
        if (gpsDialog != null) gpsDialog.dismiss();
        if (locationPermissionDialog != null) locationPermissionDialog.dismiss();
        if (locationHelper != null) locationHelper.stopLocation();
    }

    //提示打开GPS
    public static void showGpsDialog(LogisticsProxyOrderActivity activity) {
        // The cancel button is handled by LogisticsProxyOrderDismissClickListener. The confirm
        // button closes the dialog and opens the GPS settings with request code 12309, the same
        // code the permission dialog uses.
        activity.gpsDialog = AppUtils.createTipsDialog(activity.context, activity.getString(R.string.sign_in_gps_hint),
                activity.getString(R.string.no_open),
                activity.getString(R.string.goto_open),
                new LogisticsProxyOrderDismissClickListener(activity),
                view -> {
                    activity.gpsDialog.dismiss();
                    GpsChecker.openGpsSettings(activity, 12309);
                });
        activity.gpsDialog.show();
    }

    //提示开启定位权限
    public static void showLocationPermissionDialog(LogisticsProxyOrderActivity activity) {
        // The cancel button is handled by LogisticsProxyLocationClickListener. The confirm button
        // opens the app settings with request code 12309.
        activity.locationPermissionDialog = AppUtils.createTipsDialog(activity.context,
                activity.getString(R.string.has_no_location_permission_hint),
                activity.getString(R.string.no_open),
                activity.getString(R.string.goto_open),
                new LogisticsProxyLocationClickListener(activity),
                view -> {
                    activity.locationPermissionDialog.dismiss();
                    PermissionUtils.openAppSettings(activity, 12309);
                });
        activity.locationPermissionDialog.show();
    }

    /**
     * Used by initView and by the brand picker. The text is set only when brandView exists,
     * because the fields are updated first either way.
     */
    public final void applyBrandSelection(BottomTextCommonData data) {
        brandName = data.getContent();
        brandId = data.getId();
        if (brandView != null) {
            brandView.setText(brandName);
        }
    }

    /**
     * Type 0 is checked as a main code by validateScanCode; any other type is checked as a sub
     * code.
     */
    public final ScanCodeData createScanCode(int type) {
        ScanCodeData scanCodeData = new ScanCodeData();
        scanCodeData.setType(type);
        return scanCodeData;
    }

    /**
     * Fails with a toast on an empty barcode only when requireNonEmpty is true; with false, an
     * empty barcode goes on to the regex check. A null targetData fails without a toast. Example:
     * a type 0 code with an empty mainCodeReg passes whatever its text.
     */
    public final boolean validateScanCode(String barcode, ScanCodeData targetData, boolean requireNonEmpty) {
        if (TextUtils.isEmpty(barcode) && requireNonEmpty) {
            ToastUtils.showToast(context, getResources().getString(R.string.scan_code_wrong_tips));
            return false;
        }
        if (targetData == null) {
            return false;
        }
        if (targetData.getType() == 0) {
            // Passes when the barcode matches mainCodeReg or when mainCodeReg is empty. Otherwise
            // a toast names the current brand.
            if (AppUtils.matchesRegex(mainCodeReg, barcode) || TextUtils.isEmpty(mainCodeReg)) {
                return true;
            }
            ToastUtils.showToast(context, String.format(getResources().getString(R.string.scan_main_code_wrong_tips), brandName));
        } else if (AppUtils.matchesRegex(sunCodeReg, barcode) || TextUtils.isEmpty(sunCodeReg)) {
            return true;
        } else {
            ToastUtils.showToast(context, String.format(getResources().getString(codeMode == 1
                    ? R.string.scan_son_code_wrong_tips
                    : R.string.scan_code_wrong_tips2), brandName));
        }
        return false;
    }

    /**
     * Does nothing for null data. Otherwise it overwrites the selections, view texts and regexes
     * with the order's values, so the order's own regexes replace those taken from brandList. A
     * sample count of 3 is stored and shown as "3".
     */
    public final void fillOrderData(LogisticsOrderData data) {
        if (data == null) {
            return;
        }
        clinicDoctorName = data.getClinicDoctorName();
        department = data.getDepartment();
        sampleNum = data.getSampleNum() + "";
        brandName = data.getBrandName();
        doctorName = data.getDoctorName();
        doctorUserId = data.getClinicDoctorId();
        brandId = data.getBrandId();
        this.mainCodeReg = data.getMainCodeReg();
        this.sunCodeReg = data.getSunCodeReg();
        brandView.setText(brandName);
        sampleNumView.setText(sampleNum);
        doctorView.setText(clinicDoctorName);
        labDoctorNameInput.setText(doctorName);
        labNameInput.setText(department);
        // The keys are stored here, but boxes are ticked only later, when
        // applyOrderAbnormalSelection runs against a loaded abnormalTypes list.
        selectedAbnormalKeys = data.getAbnormalTypes();
        if (exceptionTypeView != null && data.getAbnormalTypeNames() != null && data.getAbnormalTypeNames().size() > 0) {
            // Only the first abnormal type name is shown.
            exceptionTypeView.setText(data.getAbnormalTypeNames().get(0));
        }
        exceptionRemarkInput.setText(data.getAbnormalRemark());
        orderRemarkInput.setText(data.getSampleRemark());
        // The scanned codes are replaced only when the order has barcodes; an empty list keeps the
        // current ones.
        if (data.getBarcodeList() != null && data.getBarcodeList().size() > 0) {
            // Cleared in place because the adapter holds this same list.
            scanCodes.clear();
            for (LogisticsOrderData.BarcodeListDTO barcode : data.getBarcodeList()) {
                ScanCodeData scanCodeData = new ScanCodeData();
                scanCodeData.setType(barcode.getType());
                scanCodeData.setBarcode(barcode.getBarcode());
                scanCodes.add(scanCodeData);
                if (barcode.getType() == 0) {
                    // codeMode becomes 1 if any barcode has type 0, and is never reset to 0 here.
                    codeMode = 1;
                }
            }
            scanCodeAdapter.codeMode = codeMode;
            scanCodeAdapter.notifyDataSetChanged();
        }
        if (photoChooseView != null) {
            photoChooseView.setPicList(data.getPictureUrls());
        }
    }

    //校验表单，不通过时返回true
    public static boolean isOrderFormInvalid(LogisticsProxyOrderActivity activity) {
        // Checks run in a fixed order, and the first failure shows its toast and returns true.
        // Every barcode is checked against its regex with empty text allowed; then the doctor,
        // sample count and photos are checked.
        for (ScanCodeData scanCode : activity.scanCodes) {
            if (!activity.validateScanCode(scanCode.getBarcode(), scanCode, false)) {
                return true;
            }
        }
        // A picked clinic doctor is not enough on its own: the lab doctor name must also be
        // non-blank, and both cases show the same choose-doctor toast.
        if (TextUtils.isEmpty(activity.doctorUserId) ||
                TextUtils.isEmpty(activity.labDoctorNameInput.getText().toString().trim())) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.choose_doctor_tips));
            return true;
        }
        if (TextUtils.isEmpty(activity.sampleNum)) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.choose_sample_num_tips));
            return true;
        }
        // Photos are required only when the photo view exists.
        if (activity.photoChooseView != null && activity.photoChooseView.getPicNetPathList().size() == 0) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.choose_picture_tips));
            return true;
        }
        return false;
    }

    //按订单已选的异常原因勾选异常类型
    public static void applyOrderAbnormalSelection(LogisticsProxyOrderActivity activity) {
        // Runs only for an order opened by id. Each type is set checked or unchecked according to
        // whether its key is in selectedAbnormalKeys, so earlier ticks are overwritten.
        if (!TextUtils.isEmpty(activity.orderId)) {
            for (int i = 0; i < activity.abnormalTypes.size(); i++) {
                activity.abnormalTypes.get(i).setCheck(activity.selectedAbnormalKeys.contains(activity.abnormalTypes.get(i).getKey()));
            }
        }
    }

    /**
     * Returns the value of the first checked type, skipping null entries. Returns null for an
     * empty list or when nothing is checked; for example A (unchecked), B (checked) gives B's
     * value.
     */
    public static String getCheckedAbnormalValue(LogisticsProxyOrderActivity activity) {
        if (activity.abnormalTypes != null && activity.abnormalTypes.size() != 0) {
            for (int i = 0; i < activity.abnormalTypes.size(); i++) {
                if (activity.abnormalTypes.get(i) != null && activity.abnormalTypes.get(i).isCheck()) {
                    return activity.abnormalTypes.get(i).getValue();
                }
            }
        }
        return null;
    }

    /**
     * These static forms delegate to the instance methods, for code that holds only the activity.
     */
    public static void fillOrderData(LogisticsProxyOrderActivity activity, LogisticsOrderData data) {
        activity.fillOrderData(data);
    }

    public static ScanCodeData createScanCode(LogisticsProxyOrderActivity activity, int type) {
        return activity.createScanCode(type);
    }

    public static boolean validateScanCode(LogisticsProxyOrderActivity activity, String barcode, ScanCodeData targetData, boolean requireNonEmpty) {
        return activity.validateScanCode(barcode, targetData, requireNonEmpty);
    }

    public static void requestAbnormalTypes(LogisticsProxyOrderActivity activity) {
        activity.requestAbnormalTypes();
    }

    public static void requestDoctorInfo(LogisticsProxyOrderActivity activity) {
        activity.requestDoctorInfo();
    }

    /**
     * The static getters hand out the activity's own objects, so changes made through them, such
     * as to scanCodes, act on the screen's state directly.
     */
    public static ScanCodeAdapter getScanCodeAdapter(LogisticsProxyOrderActivity activity) {
        return activity.scanCodeAdapter;
    }

    public static List<OrderAbnormalTypeData> getAbnormalTypes(LogisticsProxyOrderActivity activity) {
        return activity.abnormalTypes;
    }

    public static List<BottomTextCommonData> getDoctorItems(LogisticsProxyOrderActivity activity) {
        return activity.doctorItems;
    }

    public static List<ScanCodeData> getScanCodes(LogisticsProxyOrderActivity activity) {
        return activity.scanCodes;
    }

    public static TextView getExceptionRemarkCount(LogisticsProxyOrderActivity activity) {
        return activity.exceptionRemarkCount;
    }

    public static TextView getOrderRemarkCount(LogisticsProxyOrderActivity activity) {
        return activity.orderRemarkCount;
    }

    public static TextView getDoctorView(LogisticsProxyOrderActivity activity) {
        return activity.doctorView;
    }

    public static TextView getExceptionTypeView(LogisticsProxyOrderActivity activity) {
        return activity.exceptionTypeView;
    }

    public static EditText getLabNameInput(LogisticsProxyOrderActivity activity) {
        return activity.labNameInput;
    }

    public static EditText getLabDoctorNameInput(LogisticsProxyOrderActivity activity) {
        return activity.labDoctorNameInput;
    }

    public static Dialog getGpsDialog(LogisticsProxyOrderActivity activity) {
        return activity.gpsDialog;
    }

    public static Dialog getLocationPermissionDialog(LogisticsProxyOrderActivity activity) {
        return activity.locationPermissionDialog;
    }

    public static String getOrderId(LogisticsProxyOrderActivity activity) {
        return activity.orderId;
    }

    public static String getDoctorCode(LogisticsProxyOrderActivity activity) {
        return activity.doctorCode;
    }

    /**
     * Each static setter stores the value and returns that same value.
     */
    public static String setDoctorCode(LogisticsProxyOrderActivity activity, String doctorCode) {
        activity.doctorCode = doctorCode;
        return doctorCode;
    }

    public static String setDoctorUserId(LogisticsProxyOrderActivity activity, String doctorUserId) {
        activity.doctorUserId = doctorUserId;
        return doctorUserId;
    }

    public static String getClinicDoctorName(LogisticsProxyOrderActivity activity) {
        return activity.clinicDoctorName;
    }

    public static String setClinicDoctorName(LogisticsProxyOrderActivity activity, String clinicDoctorName) {
        activity.clinicDoctorName = clinicDoctorName;
        return clinicDoctorName;
    }

    public static String getPendingKey(LogisticsProxyOrderActivity activity) {
        return activity.pendingKey;
    }

    public static String setPendingKey(LogisticsProxyOrderActivity activity, String key) {
        activity.pendingKey = key;
        return key;
    }

    public static String getRawCode(LogisticsProxyOrderActivity activity) {
        return activity.rawCode;
    }

    public static String setRawCode(LogisticsProxyOrderActivity activity, String rawCode) {
        activity.rawCode = rawCode;
        return rawCode;
    }

    public static int getCodeMode(LogisticsProxyOrderActivity activity) {
        return activity.codeMode;
    }

    public static int setCodeMode(LogisticsProxyOrderActivity activity, int codeMode) {
        activity.codeMode = codeMode;
        return codeMode;
    }

    public static int getPosition(LogisticsProxyOrderActivity activity) {
        return activity.position;
    }

    public static int setPosition(LogisticsProxyOrderActivity activity, int position) {
        activity.position = position;
        return position;
    }

    public static boolean isSubmitting(LogisticsProxyOrderActivity activity) {
        return activity.submitting;
    }

    public static void setSubmitting(LogisticsProxyOrderActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    // Empty until a usable location fix has arrived
    public static String getLocationAddress(LogisticsProxyOrderActivity activity) {
        // Returns null unless both coordinates are set. Otherwise it joins them as
        // "latitude,longitude"; for example 31.2 and 121.5 give "31.2,121.5".
        if (activity.latitude == null || activity.longitude == null) {
            return null;
        }
        return activity.latitude + "," + activity.longitude;
    }

    public static void startLocation(LogisticsProxyOrderActivity activity) {
        // Restarts the same location client started in initView.
        activity.locationHelper.client.start();
    }

    // A valid form is saved: a new order is added; an order opened by id is updated
    public static void submitOrder(LogisticsProxyOrderActivity activity) {
        // An invalid form returns before submitting is set, so no request is sent and the flag is
        // unchanged.
        if (isOrderFormInvalid(activity)) {
            return;
        }
        activity.submitting = true;
        if (TextUtils.isEmpty(activity.orderId)) {
            addOrder(activity);
        } else {
            updateOrder(activity);
        }
    }
}
