/*
 * Shows one sample order for receipt and submits the collected sample. The order detail is fetched
 * using the serial number from the intent extra "sn", and its patient, product and container data
 * are filled into the screen. Barcodes are entered by scanning or typing, and then the whole form
 * is posted back together with location, sample count, remark and uploaded pictures. initViews
 * creates the adapters and the location helper that bindListeners then wires up, so initViews has
 * to run first. The activity's order holds the edited state, and the back handler compares it with
 * originalOrder to decide whether to ask before leaving. scanTarget, containerIndex and
 * barcodeIndex must be set before a scan result arrives, because handleScanResult writes the
 * result to the slot they name.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.ReceiveSampleDismissListener2;
import app.bd.listener.ReceiveSampleDetailClickListener2;
import app.bd.listener.AppUtils;
import app.bd.listener.BarcodeTextWatcher;
import app.bd.listener.ReceiveSampleSubmitListener;
import app.bd.listener.ImageClickListener;
import app.bd.listener.RemarkTextWatcher;
import app.bd.listener.ReceiveSampleCallback;
import app.bd.listener.ReceiveSampleClickListener;
import app.bd.listener.ReceiveSampleDetailClickListener;
import app.bd.listener.ReceiveSampleDetailClickListener3;
import app.bd.listener.ReceiveSampleDetailClickListener4;
import app.bd.listener.ReceiveSampleDetailErrorConsumer;
import app.bd.listener.ReceiveSampleDetailError;
import app.bd.listener.ReceiveSampleDetailPermissionCallback;
import app.bd.listener.ReceiveSampleDetailSuccess;
import app.bd.listener.ReceiveSampleLocationListener;
import app.bd.listener.ReceiveSampleResultListener;
import app.bd.listener.ReceiveSampleScanListener;
import app.bd.listener.ReceiveSampleShareClickListener;
import app.bd.listener.ReceiveSampleShowListClickListener;
import app.bd.listener.ReceiveSampleSubmitClickListener;
import app.bd.listener.ReceiveSampleTakeConsumer;
import app.bd.listener.ReceiveSampleDetailResultCallback;
import app.bd.listener.ReceiveSampleDismissListener;

import app.net.client.RetrofitClient;
import app.order.ContainerAdapter;
import app.order.ProductListAdapter;
import app.ui.helper.SpecimenNumAdapter;
import app.util.log.Logger;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.location.LocationHelper;

import app.scan.ActivityResultDispatcher;

import clinic.assistant.api.ClinicAssistantApi;

import app.support.LogUtils;

import cn.sydatra.bd.data.OrderDetailData;
import cn.sydatra.bd.data.ReceiverDetailData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.sydatra.bd.view.PhotoChooseView;
import cn.sydatra.bd.view.ScanView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps all screen state in public fields. Each listener in app.bd.listener is constructed with
 * this activity, and the static methods below read, write or call into a given instance.
 */
public class ReceiveSampleDetailActivity extends BaseActivity {

    public String TAG = "ClinicOrderDetailActivity";

    public CommonToolBar toolBar;
    public ScanView scanView;
    public TextView patientNameText;
    public TextView patientMsgText;
    public TextView checkOrganText;
    public TextView specimenNumText;
    public EditText containerBarcodeEdit;
    public RecyclerView checkListView;
    public RecyclerView containerListView;
    public LinearLayout btnLayoutUp;
    public LinearLayout btnLayoutDown;
    public RelativeLayout mainContainerLayout;
    public EditText remarkEdit;
    public CardView specimenNumCard;
    public PhotoChooseView photoChooseView;

    public TextView applyPhotoTipsText;
    public ImageView scanCodeImage;
    public TextView picTipText;
    public Button submitButton, addOrderButton;

    public TextView remarkNumText;
    /**
     * Asked for together under request code 303 in initViews, with the answer handled by
     * ReceiveSampleDetailPermissionCallback through PermissionUtils.
     */
    public static final String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Starts empty and is overwritten in readIntentExtras. It is sent as "sn" both when loading
     * the detail and when submitting.
     */
    public String sampleNo = "";

    /**
     * Edited state of the order. setOrder replaces it, fillOrderView fills its containers' barcode
     * lists, and handleScanResult writes scanned codes into it.
     */
    public OrderDetailData order = new OrderDetailData();
    /**
     * Comparison baseline for handleBackPress, which finishes without asking while this is still
     * null. fillOrderView indexes its container list in step with order's, so it needs at least as
     * many containers.
     */
    public OrderDetailData originalOrder;

    /**
     * Backs productAdapter. fillOrderView clears and refills this same instance instead of
     * replacing it, because the adapter was built on it.
     */
    public List<ReceiverDetailData.ProductListBean> productList = new ArrayList<>();
    /**
     * Backs containerAdapter and is refilled in place like productList.
     */
    public List<OrderDetailData.ContainerListBean> containerList = new ArrayList<>();
    public ActivityHandler handler;
    public ProductListAdapter productAdapter;
    public ContainerAdapter containerAdapter;

    public LocationHelper locationHelper;
    /**
     * Chosen from the 1 to 20 popup. A normal submission (orderType 0) fails validation while this
     * is 0 or less.
     */
    public int sampleNum;
    /**
     * Both coordinates stay 0.0 until set through setLongitude or setLatitude, and they are posted
     * as they are.
     */
    public double longitude = 0.0;
    public double latitude = 0.0;
    /**
     * 0 is a normal submission and is set by confirmSubmit. Any other value skips the sample-count
     * check. The value 1, when the main barcode is not editable, also skips every barcode check.
     */
    public int orderType = 0;

    /**
     * 1 sends the next scan result to the main barcode. Any other value sends it to
     * barcodes[barcodeIndex] of container containerIndex.
     */
    public int scanTarget;
    public int containerIndex;
    public int barcodeIndex;

    /**
     * dialog holds the most recent of the upload prompt, add-order prompt or specimen-count popup;
     * backDialog is the leave confirmation. onDestroy dismisses both.
     */
    public Dialog dialog, backDialog;

    // 静态访问方法
    public static LocationHelper getLocationHelper(ReceiveSampleDetailActivity activity) {
        return activity.locationHelper;
    }

    /**
     * Returns the same field as getSn.
     */
    public static String getSampleNo(ReceiveSampleDetailActivity activity) {
        return activity.sampleNo;
    }

    public static String getTag(ReceiveSampleDetailActivity activity) {
        return activity.TAG;
    }

    public static EditText getContainerBarcodeEdit(ReceiveSampleDetailActivity activity) {
        return activity.containerBarcodeEdit;
    }

    public static LinearLayout getBtnLayoutDown(ReceiveSampleDetailActivity activity) {
        return activity.btnLayoutDown;
    }

    public static LinearLayout getBtnLayoutUp(ReceiveSampleDetailActivity activity) {
        return activity.btnLayoutUp;
    }

    public static List<ReceiverDetailData.ProductListBean> getProductList(ReceiveSampleDetailActivity activity) {
        return activity.productList;
    }

    public static Dialog getDialog(ReceiveSampleDetailActivity activity) {
        return activity.dialog;
    }

    public static ProductListAdapter getProductAdapter(ReceiveSampleDetailActivity activity) {
        return activity.productAdapter;
    }

    public static String getSn(ReceiveSampleDetailActivity activity) {
        return activity.sampleNo;
    }

    /**
     * Same call as toProductList; both delegate to the instance method.
     */
    public static List<ReceiverDetailData.ProductListBean> convertProducts(ReceiveSampleDetailActivity activity, List<OrderDetailData.ProductListBean> productList) {
        return activity.convertProducts(productList);
    }

    public static ReceiverDetailData.ProductListBean convertProduct(ReceiveSampleDetailActivity activity, OrderDetailData.ProductListBean bean) {
        return activity.convertProduct(bean);
    }

    /**
     * Same call as askPermission.
     */
    public static void requestPermission(ReceiveSampleDetailActivity activity, int requestCode, int mSelectedType, String source) {
        activity.requestPermission(requestCode, mSelectedType, source);
    }

    /**
     * Asks for camera and read-storage permissions under request code 111. When the answer for 111
     * arrives, onRequestPermissionsResult opens the scanner.
     */
    public static void requestScanPermission(ReceiveSampleDetailActivity activity) {
        activity.requestPermission(111, 1, "main_bar_code");
    }

    public static TextView getRemarkNumText(ReceiveSampleDetailActivity activity) {
        return activity.remarkNumText;
    }

    /**
     * Runs the validation, which also shows a toast for the first failed rule.
     */
    public static boolean checkForm(ReceiveSampleDetailActivity activity) {
        return activity.isFormValid();
    }

    public static void doSubmit(ReceiveSampleDetailActivity activity) {
        activity.submitOrderRequest();
    }

    public static void goBack(ReceiveSampleDetailActivity activity) {
        activity.handleBackPress();
    }

    public static PhotoChooseView getPhotoChooseView(ReceiveSampleDetailActivity activity) {
        return activity.photoChooseView;
    }

    public static int getSampleNum(ReceiveSampleDetailActivity activity) {
        return activity.sampleNum;
    }

    public static TextView getSpecimenNumText(ReceiveSampleDetailActivity activity) {
        return activity.specimenNumText;
    }

    public static OrderDetailData getOrder(ReceiveSampleDetailActivity activity) {
        return activity.order;
    }

    public static ContainerAdapter getContainerAdapter(ReceiveSampleDetailActivity activity) {
        return activity.containerAdapter;
    }

    public static void onScanResult(ReceiveSampleDetailActivity activity, String result) {
        activity.handleScanResult(result);
    }

    /**
     * Each setter below stores its value and returns that same value.
     */
    public static double setLongitude(ReceiveSampleDetailActivity activity, double longitude) {
        activity.longitude = longitude;
        return longitude;
    }

    public static int setScanTarget(ReceiveSampleDetailActivity activity, int scanTarget) {
        activity.scanTarget = scanTarget;
        return scanTarget;
    }

    public static int setContainerIndex(ReceiveSampleDetailActivity activity, int containerIndex) {
        activity.containerIndex = containerIndex;
        return containerIndex;
    }

    public static int setBarcodeIndex(ReceiveSampleDetailActivity activity, int barcodeIndex) {
        activity.barcodeIndex = barcodeIndex;
        return barcodeIndex;
    }

    public static double setLatitude(ReceiveSampleDetailActivity activity, double latitude) {
        activity.latitude = latitude;
        return latitude;
    }

    public static int setSampleNum(ReceiveSampleDetailActivity activity, int sampleNum) {
        activity.sampleNum = sampleNum;
        return sampleNum;
    }

    public static List<ReceiverDetailData.ProductListBean> toProductList(ReceiveSampleDetailActivity activity,
            List<OrderDetailData.ProductListBean> list) {
        return activity.convertProducts(list);
    }

    public static OrderDetailData setOrder(ReceiveSampleDetailActivity activity, OrderDetailData order) {
        activity.order = order;
        return order;
    }

    public static ReceiverDetailData.ProductListBean toProduct(ReceiveSampleDetailActivity activity,
            OrderDetailData.ProductListBean bean) {
        return activity.convertProduct(bean);
    }

    public static void askPermission(ReceiveSampleDetailActivity activity, int requestCode, int selectedType, String source) {
        activity.requestPermission(requestCode, selectedType, source);
    }

    public static int setOrderType(ReceiveSampleDetailActivity activity, int orderType) {
        activity.orderType = orderType;
        return orderType;
    }

    public static OrderDetailData setOriginalOrder(ReceiveSampleDetailActivity activity, OrderDetailData data) {
        activity.originalOrder = data;
        return data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_order_detail;
    }

    @Override
    public void initViews() {
        toolBar = findViewById(R.id.toolbar);
        patientNameText = findViewById(R.id.tv_patient_name);
        patientMsgText = findViewById(R.id.tv_patient_msg);
        checkOrganText = findViewById(R.id.tv_check_organ);
        specimenNumText = findViewById(R.id.tv_specimen_num);
        containerBarcodeEdit = findViewById(R.id.tv_mian_container_bar_code);
        checkListView = findViewById(R.id.rv_check_list);
        containerListView = findViewById(R.id.rv_container_list);
        btnLayoutUp = findViewById(R.id.btn_layout_up);
        btnLayoutDown = findViewById(R.id.btn_layout_down);
        mainContainerLayout = findViewById(R.id.main_container_layout);
        scanView = findViewById(R.id.sv_main_scan_code);
        photoChooseView = findViewById(R.id.v_photo_choose);
        applyPhotoTipsText = findViewById(R.id.tv_show_apply_photo_tips);
        scanCodeImage = findViewById(R.id.iv_scan_code);
        picTipText = findViewById(R.id.tv_pic_tip);
        submitButton = findViewById(R.id.btn_submit_order);
        addOrderButton = findViewById(R.id.btn_add_order);
        specimenNumCard = findViewById(R.id.cv_specimen_num);

        // Both lists get a vertical layout manager with nested scrolling turned off on the
        // RecyclerView itself.
        checkListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        checkListView.setNestedScrollingEnabled(false);
        productAdapter = new ProductListAdapter(context, productList);
        checkListView.setAdapter(productAdapter);

        containerListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        containerListView.setNestedScrollingEnabled(false);
        containerAdapter = new ContainerAdapter(context, containerList);
        containerListView.setAdapter(containerAdapter);
        remarkEdit = findViewById(R.id.edt_order_remark);
        remarkNumText = findViewById(R.id.tv_order_remark_num);

        // The handler is only used here by onDestroy, which clears its queue.
        handler = new ActivityHandler(ReceiveSampleDetailActivity.this);
        locationHelper = new LocationHelper(context);
        // The location permissions are included in this request, and onResume starts the location
        // client.
        PermissionUtils.requestPermissions(ReceiveSampleDetailActivity.this, permissions, 303, new ReceiveSampleDetailPermissionCallback(this));
    }

    @Override
    public void readIntentExtras() {
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        sampleNo = getIntent().getStringExtra("sn");
    }

    @Override
    public void bindListeners() {
        // Every listener receives this activity. containerAdapter and locationHelper must already
        // exist, so this depends on initViews having run.
        toolBar.setOnLeftClickListener(new ReceiveSampleDetailClickListener3(this));
        specimenNumCard.setOnClickListener(new ReceiveSampleClickListener(this));
        containerAdapter.actionListener = new ReceiveSampleCallback(this);
        locationHelper.listener = new ReceiveSampleLocationListener(this);
        containerBarcodeEdit.addTextChangedListener(new BarcodeTextWatcher(this));
        scanView.setOnScanListener(new ReceiveSampleScanListener(this));
        btnLayoutDown.setOnClickListener(new ReceiveSampleShowListClickListener(this));
        btnLayoutUp.setOnClickListener(new ReceiveSampleDetailClickListener4(this));
        picTipText.setOnClickListener(new ReceiveSampleShareClickListener(this));
        scanCodeImage.setOnClickListener(new ImageClickListener(this));
        remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
        submitButton.setOnClickListener(new ReceiveSampleSubmitClickListener(this));
        addOrderButton.setOnClickListener(new ReceiveSampleDetailClickListener(this));
        containerAdapter.itemListener2 = new ReceiveSampleResultListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils, which routes the answer for request 303 to the
        // callback given in initViews.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
        // 111: the scan permissions were asked for a barcode scan, which now starts
        if (requestCode == 111) {
            // Scanned text goes through handleScanResult, so scanTarget and the indexes decide
            // where it is written.
            ActivityResultDispatcher.getInstance(this).startScan(this, s -> handleScanResult(s));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result reaches both the scan dispatcher and the photo view, and each one picks out
        // the request codes it handles.
        ActivityResultDispatcher.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
        if (photoChooseView != null) {
            photoChooseView.onPhotoResult(requestCode, resultCode, data);
        }
    }

    /**
     * 加载订单详情
     */
    @Override
    public void loadOrderDetail() {
        // The "sn" and "token" parameters are added to the common parameters, and the result is
        // turned into a request body.
        Map<String, Object> params = LogUtils.createParams(this, "");
        LogUtils.addParams(params, "sn", sampleNo, "token");
        // The request is subscribed with a success consumer and an error consumer, both built on
        // this activity.
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getOrderDetail(AppUtils.toRequestBody(params))).subscribe(new ReceiveSampleDetailSuccess(this),
                new ReceiveSampleDetailErrorConsumer(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed here so no window stays attached to a destroyed activity.
        if (photoChooseView != null) {
            photoChooseView.dismissDialogs();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (backDialog != null) {
            backDialog.dismiss();
        }
        if (handler != null) {
            // Passing null removes every pending callback and message from the handler's queue.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A Handler bound to the Looper of the thread that creates it. handleMessage only defers to
     * the base class.
     */
    static class ActivityHandler extends Handler {

        // 使用弱引用，避免handler影响activity的回收
        public ActivityHandler(ReceiveSampleDetailActivity activity) {
            new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 means a held-down back key runs handleBackPress only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理返回事件
     */
    public final void handleBackPress() {
        boolean isChange = false;
        // If any piece needed for the comparison is missing, the screen closes without a prompt.
        if (order == null || originalOrder == null || specimenNumText == null || remarkEdit == null || photoChooseView == null) {
            finish();
            return;
        }
        // Any typed sample count, remark text or uploaded picture counts as a change at once (see
        // the else branch). Otherwise the barcodes are compared.
        if (TextUtils.isEmpty(specimenNumText.getText().toString().trim()) && TextUtils.isEmpty(remarkEdit.getText().toString().trim()) && photoChooseView.getPicNetPathList().size() == 0) {
            // The main barcode only counts when its input is shown. If the original had a code,
            // any difference is a change; if not, any non-empty current code is a change.
            if (order.getShowMainBarcodeInput() == 1) {
                if (!TextUtils.isEmpty(originalOrder.getMainBarcode())) {
                    if (!order.getMainBarcode().equals(originalOrder.getMainBarcode())) {
                        isChange = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(order.getMainBarcode())) {
                        isChange = true;
                    }
                }
            }
            // Containers whose barcode list is null or empty are skipped, and the outer loop stops
            // once a change is found.
            if (!isChange && order != null && order.getContainerList() != null && order.getContainerList().size() != 0) {
                for (int i = 0; !isChange && i < order.getContainerList().size(); i++) {
                    if (order.getContainerList().get(i) == null || order.getContainerList().get(i).getBarcodes() == null || order.getContainerList().get(i).getBarcodes().size() == 0) {
                        continue;
                    }
                    for (int j = 0; j < order.getContainerList().get(i).getBarcodes().size(); j++) {
                        // A container whose list length differs from the original's is a change.
                        // Otherwise the entries are compared one by one; for example, ["X",""]
                        // against an original ["X",""] matches, while ["X","Y"] differs at j=1 and
                        // brings up the dialog.
                        if (order.getContainerList().get(i).getBarcodes().size() != originalOrder.getContainerList().get(i).getBarcodes().size()) {
                            isChange = true;
                            break;
                        }
                        if (order.getContainerList().get(i).getBarcodes().get(j).equals(originalOrder.getContainerList().get(i).getBarcodes().get(j))) {
                            continue;
                        } else {
                            isChange = true;
                            break;
                        }
                    }
                }
            }
        } else {
            isChange = true;
        }
        if (!isChange) {
            finish();
        } else {
            // Cancel only closes the dialog. Confirm closes it and finishes the activity,
            // discarding the edits.
            backDialog = AppUtils.createDialog(context, getString(R.string.back_tips), getString(R.string.cancel), getString(R.string.confirm),
                    v -> backDialog.dismiss(), v -> {
                        backDialog.dismiss();
                        finish();
                    });
            backDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationHelper != null) {
            // The location client is started on every resume, not just the first one.
            locationHelper.client.start();
        }
    }

    /**
     * 未上传图片时先提示，否则校验后上传样本
     */
    public static void confirmSubmit(ReceiveSampleDetailActivity activity) {
        PhotoChooseView view = activity.photoChooseView;
        // The prompt appears only when the picture list exists and is empty. A null list falls
        // through to the direct submission path.
        if (view != null && view.getPicNetPathList() != null && activity.photoChooseView.getPicNetPathList().size() == 0) {
            Context context = activity.context;
            activity.dialog = AppUtils.createDialog(context, context.getString(R.string.sample_upload_pic),
                    activity.context.getString(R.string.tansfer_soon),
                    activity.context.getString(R.string.goto_upload),
                    new ReceiveSampleDismissListener(activity), new ReceiveSampleSubmitListener(activity));
            if (activity.dialog != null) {
                activity.dialog.show();
            }
        } else {
            // Setting orderType to 0 here makes isFormValid require a positive sample count.
            activity.orderType = 0;
            if (activity.isFormValid()) {
                activity.submitOrderRequest();
            }
        }
    }

    /**
     * 确认是否加单
     */
    public static void showAddOrderDialog(ReceiveSampleDetailActivity activity) {
        // The dialog is stored in activity.dialog, so onDestroy can dismiss it.
        activity.dialog = AppUtils.createDialog(activity.context, activity.getString(R.string.if_add_order),
                activity.getString(R.string.cancel), activity.getString(R.string.sure),
                new ReceiveSampleDismissListener2(activity), new ReceiveSampleDetailClickListener2(activity));
        activity.dialog.show();
    }

    /**
     * 在标本数量卡片处弹出数量选择框
     */
    public static void showSpecimenNumDialog(ReceiveSampleDetailActivity activity) {
        Context context = activity.context;
        ReceiveSampleDetailResultCallback listener = new ReceiveSampleDetailResultCallback(activity);
        View anchor = activity.specimenNumCard;
        // The popup is kept both in AppUtils.popupDialog and in activity.dialog, and the second
        // reference lets onDestroy dismiss it.
        AppUtils.popupDialog = new Dialog(context, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_specimen_num, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        List<Integer> numbers = new ArrayList<>();
        // Offers the counts 1 to 20. The chosen item goes to ReceiveSampleDetailResultCallback
        // through the adapter's itemSelectListener.
        for (int i = 1; i < 21; i++) {
            numbers.add(i);
        }
        SpecimenNumAdapter adapter = new SpecimenNumAdapter(context, numbers);
        recyclerView.setAdapter(adapter);
        adapter.itemSelectListener = listener;
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // This second call overwrites the array, so the card's on-screen coordinates are what
        // place the popup.
        anchor.getLocationOnScreen(location);
        // 状态栏高度，结果未使用
        Resources.getSystem()
                .getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        Window window = AppUtils.popupDialog.getWindow();
        // With TOP and CENTER_HORIZONTAL gravity, the x and y set below act as offsets from that
        // anchored position. y puts the popup 10 pixels below the card's top edge.
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        window.getDecorView().setBackground(null);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The background is removed and the dim amount is zero, so the rest of the screen stays
        // visible and unshaded behind the popup.
        window.setDimAmount(0.0F);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = location[0];
        attributes.y = location[1] + 10;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        AppUtils.popupDialog.getWindow().setContentView(contentView);
        AppUtils.popupDialog.setCanceledOnTouchOutside(true);
        // The content is sized to 200 by 200 dp, converted to pixels for the current screen
        // density.
        AppUtils.popupDialog.setContentView(contentView,
                new LinearLayout.LayoutParams(AppUtils.dp2px(context, 200.0F), AppUtils.dp2px(context, 200.0F)));
        activity.dialog = AppUtils.popupDialog;
        activity.dialog.show();
    }

    /**
     * 校验上传样本的表单
     */
    public final boolean isFormValid() {
        // Rules are checked in order and the first failure shows its toast and returns false.
        // Example: orderType 0 with sampleNum 0 fails at the count check before any barcode is
        // looked at.
        if (order == null) {
            ToastUtils.showToast(context, getString(R.string.data_error));
            return false;
        }
        //添加不检测样本个数
        if (orderType == 0 && sampleNum <= 0) {
            ToastUtils.showToast(context, getString(R.string.sample_num_is_null));
            return false;
        }
        // An additional order whose main barcode is not marked editable skips every barcode rule
        // below.
        if (orderType == 1 && !order.isEditMainBarCode()) {
            return true;
        }
        if (order.getShowMainBarcodeInput() == 1) {
            if (AppUtils.isEmptyText(order.getMainBarcode())) {
                ToastUtils.showToast(context, getString(R.string.please_add_bar_code));
                return false;
            }
        }
        // Every path that reaches this line checks mainBarcode against mainCodeReg, whether or not
        // the main input is shown.
        if (!AppUtils.matches(order.getMainCodeReg(), order.getMainBarcode())) {
            ToastUtils.showToast(context, getString(R.string.main_bar_code_no_legal));
            return false;
        }
        // Every entry in every container's barcode list, empty slots included, goes through
        // AppUtils.matches with sunCodeReg. The toast names the first container that fails.
        for (OrderDetailData.ContainerListBean bean : order.getContainerList() != null ? order.getContainerList() : new ArrayList<OrderDetailData.ContainerListBean>()) {
            for (String code : bean.getBarcodes()) {
                if (!AppUtils.matches(order.getSunCodeReg(), code)) {
                    ToastUtils.showToast(context, String.format(getString(R.string.sun_bar_code_no_legal), bean.getContainerName()));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 填充订单信息
     */
    public static void fillOrderView(ReceiveSampleDetailActivity activity) {
        activity.patientNameText.setText("" + activity.order.getPatientName());
        String textGender;
        // Sex codes map as 0 to male, 1 to female and -1 to no input. Any other value shows an
        // empty string.
        switch (activity.order.getPatientSex()) {
            case 0:
                textGender = activity.getString(R.string.male);
                break;
            case 1:
                textGender = activity.getString(R.string.female);
                break;
            case -1:
                textGender = activity.getString(R.string.no_input);
                break;
            default:
                textGender = "";
                break;
        }
        activity.patientMsgText.setText(String.format(activity.getString(R.string.patient_msg), textGender, activity.order.getPatientAge()));
        // With more than three products, only the first three are listed and the down button is
        // shown. For example, 5 products produce 3 rows.
        if (activity.order.getProductList() != null && activity.order.getProductList().size() > 3) {
            activity.productList.clear();
            activity.productList.add(activity.convertProduct(activity.order.getProductList().get(0)));
            activity.productList.add(activity.convertProduct(activity.order.getProductList().get(1)));
            activity.productList.add(activity.convertProduct(activity.order.getProductList().get(2)));
            activity.productAdapter.notifyDataSetChanged();
            activity.btnLayoutUp.setVisibility(View.GONE);
            activity.btnLayoutDown.setVisibility(View.VISIBLE);
        } else {
            activity.btnLayoutUp.setVisibility(View.GONE);
            activity.btnLayoutDown.setVisibility(View.GONE);
            activity.productList.clear();
            if (activity.order.getProductList() != null) {
                activity.productList.addAll(activity.convertProducts(activity.order.getProductList()));
            }
            activity.productAdapter.notifyDataSetChanged();
        }
        activity.checkOrganText.setText("" + activity.order.getBrandName());
        // 给主条码赋值
        if (activity.order.getShowMainBarcodeInput() == 1) {
            activity.mainContainerLayout.setVisibility(View.VISIBLE);
            activity.scanView.setScanCode(activity.order.getMainBarcode());
        } else {
            activity.mainContainerLayout.setVisibility(View.GONE);
        }
        if (activity.order.getContainerList() != null && activity.order.getContainerList().size() > 0) {
            activity.containerListView.setVisibility(View.VISIBLE);
            for (int i = 0; i < activity.order.getContainerList().size(); i++) {
                List<String> barcodesOne = new ArrayList<>();
                List<String> barcodesTwo = new ArrayList<>();
                // Builds one slot per container unit, prefilled in the first slot with the
                // container's barcode. For example, containerNum 3 with barcode "X" gives
                // ["X","",""].
                for (int j = 0; j < activity.order.getContainerList().get(i).getContainerNum(); j++) {
                    barcodesOne.add(j == 0 ? activity.order.getContainerList().get(i).getBarcode() : "");
                    barcodesTwo.add(j == 0 ? activity.order.getContainerList().get(i).getBarcode() : "");
                }
                // When containerNum is 0 or less, a single slot holding the container's barcode is
                // still created, for example ["X"].
                if (barcodesOne.size() == 0) {
                    barcodesOne.add(activity.order.getContainerList().get(i).getBarcode());
                    barcodesTwo.add(activity.order.getContainerList().get(i).getBarcode());
                }
                activity.order.getContainerList().get(i).setBarcodes(barcodesOne);
                // order and originalOrder get two separate lists with the same content, so later
                // edits to order's slots leave the baseline unchanged.
                activity.originalOrder.getContainerList().get(i).setBarcodes(barcodesTwo);
            }
            activity.containerList.clear();
            // addAll copies the bean references, so changes the adapter makes to these beans are
            // seen in order.
            activity.containerList.addAll(activity.order.getContainerList());
            activity.containerAdapter.notifyDataSetChanged();
        } else {
            activity.containerListView.setVisibility(View.GONE);
        }
    }

    /**
     * 转化检查项
     */
    public final List<ReceiverDetailData.ProductListBean> convertProducts(List<OrderDetailData.ProductListBean> productList) {
        List<ReceiverDetailData.ProductListBean> products = new ArrayList<>();
        // Each product is converted in order, so the new list keeps the source order.
        for (OrderDetailData.ProductListBean bean : productList) {
            products.add(convertProduct(bean));
        }
        return products;
    }

    /**
     * 转化检查项
     */
    public final ReceiverDetailData.ProductListBean convertProduct(OrderDetailData.ProductListBean bean) {
        ReceiverDetailData.ProductListBean productBean = new ReceiverDetailData.ProductListBean();
        productBean.setProductId(bean.getProductId());
        productBean.setProductName(bean.getProductName());
        productBean.setReportDuration(bean.getReportDuration());
        productBean.setNeedApply(bean.getNeedApply());
        // Any product with needApply 1 makes the apply-photo tip visible. Nothing in this class
        // hides it again.
        if (bean.getNeedApply() == 1) {
            setViewVisible(applyPhotoTipsText, true);
        }
        return productBean;
    }

    /**
     * 请求权限
     *
     * @param requestCode   请求码
     * @param mSelectedType 1：相机与读取存储权限  2：写入存储权限
     * @param source        来源标识，未使用
     */
    public final void requestPermission(int requestCode, int mSelectedType, String source) {
        // Type values other than 1 and 2 request nothing.
        if (mSelectedType == 1) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        } else if (mSelectedType == 2) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * 处理扫码结果
     */
    public final void handleScanResult(String result) {
        try {
            Logger.debug(TAG, "result=" + result);
            if (!TextUtils.isEmpty(result)) {
                // A scan aimed at the main barcode clears the editable flag first and sets it back
                // only when the code matches mainCodeReg, so a rejected scan leaves the flag
                // false.
                if (scanTarget == 1) {
                    order.setEditMainBarCode(false);
                    if (order == null) {
                        ToastUtils.showToast(context, getString(R.string.scan_common_error));
                    } else {
                        if (AppUtils.matches(order.getMainCodeReg(), result)) {
                            scanView.setScanCode(result);
                            order.setEditMainBarCode(true);
                            order.setMainBarcode("" + result);
                        } else {
                            ToastUtils.showToast(context, String.format(getString(R.string.scan_main_code_error), order.getBrandName()));
                        }
                    }
                } else {
                    // Other scan targets are checked against sunCodeReg.
                    if (AppUtils.matches(order.getSunCodeReg(), result)) {
                        //不显示主条形码输入时，同一容器内已填写的条形码必须与本次扫码结果相同
                        if (order.getShowMainBarcodeInput() != 1) {
                            // Other filled slots in the same container must equal the result. For
                            // example, with ["A","",""] and barcodeIndex 1, "A" is accepted and
                            // gives ["A","A",""], while "C" brings up the not-same toast and
                            // nothing is written.
                            for (int i = 0; i < order.getContainerList().get(containerIndex).getBarcodes().size(); i++) {
                                if (!TextUtils.isEmpty(order.getContainerList().get(containerIndex).getBarcodes().get(i)) && i != barcodeIndex
                                        && !result.equals(order.getContainerList().get(containerIndex).getBarcodes().get(i))) {
                                    ToastUtils.showToast(context, getString(R.string.scan_code_not_same_tips));
                                    return;
                                }
                            }
                        }
                        // The result overwrites the slot at barcodeIndex, and the whole container
                        // list is redrawn.
                        order.getContainerList().get(containerIndex).getBarcodes().set(barcodeIndex, result);
                        containerAdapter.notifyDataSetChanged();
                    } else {
                        if (order.getShowMainBarcodeInput() == 1) {
                            // 显示主条形码扫描
                            ToastUtils.showToast(context, String.format(getString(R.string.scan_sun_code_error), order.getBrandName()));
                        } else {
                            // 不显示主条形码扫描
                            ToastUtils.showToast(context, String.format(getString(R.string.scan_sun_code_error2), order.getBrandName()));
                        }
                    }
                }
            } else {
                ToastUtils.showToast(context, getString(R.string.scan_common_error));
            }
        } catch (Exception e) {
            ToastUtils.showToast(context, getString(R.string.scan_common_error));
        }
    }

    /**
     * 上传样本
     */
    public final void submitOrderRequest() {
        Map<String, Object> params = LogUtils.createParams(this, "");
        // Sends the container beans with the barcode lists filled in by fillOrderView and by
        // scanning.
        params.put("containerList", order.getContainerList());
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("mainBarcode", order.getMainBarcode());
        params.put("orderType", orderType);
        params.put("sampleNum", sampleNum);
        // When there is no photo view, imgList is sent as null rather than as an empty list.
        params.put("imgList", photoChooseView != null ? photoChooseView.getPicNetPathList() : null);
        params.put("sampleRemark", remarkEdit.getText().toString().trim());
        LogUtils.addParams(params, "sn", sampleNo, "token");
        // The takeSample result goes to ReceiveSampleTakeConsumer, and failures go to
        // ReceiveSampleDetailError.
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).takeSample(AppUtils.toRequestBody(params))).subscribe(new ReceiveSampleTakeConsumer(this),
                new ReceiveSampleDetailError(this));
    }


}
