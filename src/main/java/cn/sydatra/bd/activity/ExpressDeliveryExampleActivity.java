/*
 * Drives a form for shipping samples by courier, filling the sample count, order numbers and brand
 * from the launching intent and the courier company list and receiver details from server calls.
 * The user picks a company, types a tracking number, and adds a waybill photo from the camera or
 * the gallery, which is handed to DownloadManager with a callback. Submitting adds the device's
 * latitude and longitude and posts everything as one request. State lives in public fields and is
 * read and changed by separate listener and callback classes through the static accessors at the
 * end. brandId is sent by requestExpressCompanies, so initIntentData must run before initView, and
 * initListener dereferences views, the adapter and locationHelper that initView creates.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.bd.adapter.ExpressCompanyAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.core.bd.listener.ExpressDeliveryLayoutClickListener;
import app.core.bd.listener.ExpressCompanySelectListener;
import app.bd.listener.ExpressDeliveryUploadClickListener;
import app.bd.listener.ExpressDeliveryCompanyClickListener;
import app.bd.listener.ExpressDeliveryExampleClickListener;
import app.bd.listener.ExpressDeliveryImageClickListener;
import app.bd.listener.ExpressExampleCaptureListener;
import app.bd.listener.ExpressDeliveryCaptureListener;
import app.bd.listener.ExpressDismissListener;
import app.bd.listener.ExpressDeliveryDismissListener;
import app.bd.listener.ExpressDeliveryDialogDismissClickListener;
import app.bd.listener.ExpressDeliveryCloseClickListener;
import app.bd.listener.ExpressDeliverySubmitSubscriber;
import app.bd.listener.ExpressDeliveryErrorConsumer;
import app.bd.listener.ExpressPhotoCompressCallback;
import app.bd.listener.ExpressLocationListener;
import app.bd.listener.ExpressDeliveryDismissClickListener;
import app.bd.listener.ExpressClinicListLoader;
import app.bd.listener.ExpressSearchErrorHandler;
import app.bd.listener.ExpressDeliveryDismissListener2;
import app.bd.listener.ExpressDeliveryResetListener;
import app.bd.listener.ExpressDeliveryInfoConsumer;
import app.bd.listener.ExpressDeliveryErrorConsumer2;
import app.bd.listener.ExpressDeliveryRunnable;
import app.bd.listener.ExpressDeliveryClickListener;
import app.bd.listener.ExpressDeliveryExampleClickListener3;
import app.bd.listener.ExpressDeliveryExampleSubmitListener;
import app.init.AppInitHelper;
import app.download.DownloadManager;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.ToastUtils;
import app.util.log.Logger;
import app.location.LocationHelper;
import app.location.gps.GpsChecker;

import cn.sydatra.bd.data.ExpressCompanyInfoData;
import cn.sydatra.bd.data.RecevierInfoData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递寄样单
 */
public class ExpressDeliveryExampleActivity extends BaseActivity {

    public TextView sampleNumView; // 样品数量
    public TextView expressCompanyView; // 快递公司
    public EditText expressNumberEdit; // 快递单号
    public TextView receiverInfoView; // 收件人（姓名+联系方式）
    public TextView receiverAddressView; // 收件人地址
    public CardView expressNameCard; // 名称所在的CardView
    public LinearLayout expressDeliveryLayout; // 名称的外层Layout
    public RecyclerView companyRecyclerView; // 公司列表
    public TextView commitView; // 提交按钮
    public CardView takePicLayout; // 拍摄照片
    public ImageView deleteImageView; // 删除图片
    public ImageView orderPicView; // 订单图片
    public RelativeLayout picLayout; // 图片的layout
    public CommonToolBar toolBar;
    public View moreView; // 更多
    /**
     * Passed to the list loader and its error handler and used as the log tag in uploadPicture.
     */
    public String TAG = "ExpressDeliveryExampleActivity";
    public RecevierInfoData receiverInfoData; // 收件人数据
    public ExpressCompanyAdapter companyAdapter; // 快递公司列表适配器
    /**
     * Replaced in initIntentData by the "sns" extra, which is null when that extra is absent; the
     * list is sent unchanged as ordersSn on submit.
     */
    public List<String> ordersSn = new ArrayList<>(); // 订单编号列表
    public List<ExpressCompanyInfoData> companyList = new ArrayList<>(); // 快递公司数据
    public String expressCompanyName; // 快递公司名称
    /**
     * Stays null until selectExpressCompany stores a company's id; it is sent as
     * deliveryCompanyType.
     */
    public Integer expressCompanyId; // 快递公司Id
    public View rootView;
    /**
     * Holds the window's own attributes object, so changing alpha here and calling setAttributes
     * dims or restores the whole activity window.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * The GPS, delete and leave dialogs all assign this one field, so each new dialog replaces the
     * reference and onDestroy can dismiss only the latest one.
     */
    public Dialog dialog;

    public int brandId; // 品牌Id
    public int sampleNumSum; // 样品数量
    /**
     * Remote address of the uploaded waybill photo, set through setImgUrl; an empty value counts
     * as no photo in onKeyDown.
     */
    public String imgUrl; // 图片地址
    /**
     * Local file of the chosen or captured photo; the gallery branch of onActivityResult fills it,
     * and other code sets it through setImgPath.
     */
    public String receiverImgPath; // 本地图片路径
    /**
     * Built once when the activity is constructed and passed to DownloadManager as the target
     * directory for the photo.
     */
    public String imgSaveDir = Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";  // 图片保存路径

    /**
     * 拍照选择照片
     */
    public PopupWindow popupWindow; // 弹窗
    public TextView selectPhotoView; // 从相册选择
    public TextView selectCameraView; // 拍照
    public TextView selectCancelView; // 取消

    /**
     * 定位信息
     */
    public LocationHelper locationHelper;
    public double longitude; // 经度
    /**
     * Both coordinates stay 0.0 until setLatitude and setLongitude are called, and whatever values
     * they hold at that moment are submitted.
     */
    public double latitude; // 纬度
    public ExpressDeliveryHandler handler;

    /**
     * Static and holding the activity through a WeakReference, so a queued message does not keep a
     * closed activity reachable.
     */
    static class ExpressDeliveryHandler extends Handler {
        public WeakReference<ExpressDeliveryExampleActivity> activityRef;

        public ExpressDeliveryHandler(ExpressDeliveryExampleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; any other what value, or a reference already cleared, is
            // ignored.
            if (msg.what == 1 && activityRef.get() != null){
                activityRef.get().showOrderPic();
            }
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_express_delivery_example;
    }

    @Override
    public void initIntentData(){
        // Both counts fall back to 0 when the extra is missing.
        brandId = getIntent().getIntExtra("brandId", 0); // 品牌ID
        sampleNumSum = getIntent().getIntExtra("sampleNumSum",0);
        // Unchecked cast: the extra is assumed to be a serialized list of strings.
        ordersSn = (List<String>) getIntent().getSerializableExtra("sns");
    }

    @Override
    public void initView() {
        // These checks run only on API 23 and later. The GPS prompt is also shown only there. The
        // missing ones are requested together with code 1, and onRequestPermissionsResult acts only
        // on location permissions, so camera and storage results get no handling here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missingPermissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!missingPermissions.isEmpty()) {
                requestPermissions(missingPermissions.toArray(new String[0]), 1);
            }
            if (!GpsChecker.isGpsOpen(ExpressDeliveryExampleActivity.this)) {
                String content = getString(R.string.goto_open_gps_hint);
                String close = getString(R.string.cancel);
                String sure = getString(R.string.goto_setting);
                // Cancel goes to ExpressDeliveryDismissClickListener; confirm closes the dialog
                // and opens GPS settings with request code 12309, which onActivityResult does not
                // match, so on return only onResume restarts the location client.
                dialog = AppUtils.createConfirmDialog(context, content, close, sure,
                        new ExpressDeliveryDismissClickListener(this), v -> {
                            dialog.dismiss();
                            GpsChecker.openGpsSettings(this, 12309);
                        });
                dialog.show();
            }
        }
        sampleNumView = findViewById(R.id.tv_sample_num);
        expressCompanyView = findViewById(R.id.tv_express_company);
        expressNumberEdit = findViewById(R.id.et_express_number);
        receiverInfoView = findViewById(R.id.tv_receiver_info);
        receiverAddressView = findViewById(R.id.tv_receiver_address);
        expressNameCard = findViewById(R.id.cv_express_name);
        expressDeliveryLayout = findViewById(R.id.ll_express_delivery_example);
        companyRecyclerView = findViewById(R.id.rv_express_company_name);
        commitView = findViewById(R.id.tv_sure_commit);
        takePicLayout = findViewById(R.id.take_pic_layout);
        deleteImageView = findViewById(R.id.iv_del);
        orderPicView = findViewById(R.id.iv_order_pic);
        picLayout = findViewById(R.id.pic_layout);
        toolBar = findViewById(R.id.toolbar);

        moreView = findViewById(R.id.v_more);
        // Both requests start before the adapter exists; the adapter below wraps the same
        // companyList object, so items later added to that list through getExpressCompanies appear
        // once the adapter is notified.
        requestExpressCompanies();
        // Sends the login token as a JSON body to listDeliveryCompanies, with
        // ExpressClinicListLoader receiving the result.
        requestUploadToken();
        companyAdapter = new ExpressCompanyAdapter(context, R.layout.item_lab_info, companyList);
        companyRecyclerView.setAdapter(companyAdapter);
        companyRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Created before any permission result can arrive, because onRequestPermissionsResult
        // posts to this handler.
        handler = new ExpressDeliveryHandler(this);
        locationHelper = new LocationHelper(context);

        // 拍照
        windowParams = getWindow().getAttributes();//获取窗口属性
        rootView = this.findViewById(android.R.id.content).getRootView();
        View view = LayoutInflater.from(context).inflate(R.layout.user_image_pop, null);
        // Focusable true lets a touch outside or the back key close the popup, and closing it
        // reaches the dismiss listener set in initListener.
        popupWindow = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        selectPhotoView = view.findViewById(R.id.pop_select_photo); // 从相册选择
        selectCameraView = view.findViewById(R.id.pop_select_camera); // 拍照
        selectCancelView = view.findViewById(R.id.pop_select_cancel); // 取消

    }

    @Override
    public void initListener(){
        // 定位
        locationHelper.listener = new ExpressLocationListener(this);

        // 返回退出
        toolBar.setOnLeftClickListener(new ExpressDeliveryClickListener(this));

        // 选择快递公司
        expressCompanyView.setOnClickListener(new ExpressDeliveryExampleClickListener3(this));

        moreView.setOnClickListener(new ExpressDeliveryExampleSubmitListener(this));

        expressDeliveryLayout.setOnClickListener(new ExpressDeliveryLayoutClickListener(this));
        // A field assignment rather than a setter, so it must happen after the adapter is created
        // in initView.
        companyAdapter.itemClickListener = new ExpressCompanySelectListener(this);

        // 提交
        commitView.setOnClickListener(new ExpressDeliveryUploadClickListener(this));

        // 上传面单照片
        takePicLayout.setOnClickListener(new ExpressDeliveryCompanyClickListener(this));

        // 删除已选择照片
        deleteImageView.setOnClickListener(new ExpressDeliveryExampleClickListener(this));

        // 查看大图
        orderPicView.setOnClickListener(new ExpressDeliveryImageClickListener(this));

        // 拍照
        selectPhotoView.setOnClickListener(new ExpressExampleCaptureListener(this)); // 从相册选择
        selectCameraView.setOnClickListener(new ExpressDeliveryCaptureListener(this)); // 拍照面单
        selectCancelView.setOnClickListener(new ExpressDismissListener(this));// 关闭弹框
        // Called however the popup closes, whether by a button, an outside touch or back.
        popupWindow.setOnDismissListener(new ExpressDeliveryDismissListener(this));
    }

    /**
     * 绑定收件人信息
     */
    public void bindReceiverInfo() {
        // Appending an empty string turns each value into text, so a null receiver field is shown
        // as the word null. receiverInfoData must be set through setReceiverInfo first, or these
        // calls throw.
        String examplePageText = String.format(getString(R.string.example_sum),sampleNumSum+"");
        sampleNumView.setText(examplePageText);
        String receiverInfo = String.format(getString(R.string.receive_people_name_phone),receiverInfoData.getReceiverName()+"",
                receiverInfoData.getReceiverPhone()+"");
        receiverInfoView.setText(receiverInfo);
        receiverAddressView.setText(receiverInfoData.getReceiverAddress()+"");
    }

    /**
     * 显示拍照选择弹窗
     */
    public void showSelectPicPopup() {
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Alpha 0.6 dims the activity behind the popup; it stays at 0.6 until some code sets the
        // attributes back.
        windowParams.alpha = 0.6F;
        getWindow().setAttributes(windowParams);
    }

    /**
     * 删除图片确认弹窗
     */
    public void showDeletePicDialog() {
        String content = getString(R.string.if_del_pic);
        String close = getString(R.string.cancel);
        String sure = getString(R.string.sure);
        dialog = AppUtils.createConfirmDialog(context, content, close, sure,
                new ExpressDeliveryDismissListener2(this), new ExpressDeliveryResetListener(this));
        // createConfirmDialog's result is checked here and in showLeavePageDialog, but not in the
        // GPS branch of initView.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 提交寄样信息
     */
    public void submitExpressDelivery() {
        // Builds and sends the request only when requestLocationPermission returns true; otherwise
        // nothing is sent and a later permission result takes the path in
        // onRequestPermissionsResult.
        if (locationHelper.requestLocationPermission(this, 1)) {
            showLoading("");
            // Not cancelable, so the user cannot dismiss the spinner while the request is running;
            // the subscriber or error consumer is left to close it.
            setLoadingCancelable(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("deliveryCompanyType", expressCompanyId);
            // Example: a typed value of " SF123 " is sent as "SF123".
            params.put("deliveryNo", expressNumberEdit.getText().toString().trim());
            params.put("imgUrl", imgUrl);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("receiverAddress", receiverInfoData.getReceiverAddress());
            params.put("receiverName", receiverInfoData.getReceiverName());
            params.put("receiverPhone", receiverInfoData.getReceiverPhone());
            params.put("totalSampleNum", sampleNumSum);
            params.put("ordersSn", ordersSn);
            params.put("token", AppInitHelper.getToken());
            // The raw Map cast makes the HashMap fit createRequestBody's parameter type; the
            // result is handled by ExpressDeliverySubmitSubscriber and failures by
            // ExpressDeliveryErrorConsumer.
            RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                    .getDelivery(AppUtils.createRequestBody((Map) params))
                    .compose(new SchedulerTransformer())
                    .subscribe(new ExpressDeliverySubmitSubscriber(this),
                            new ExpressDeliveryErrorConsumer(this));
        }
    }

    @SuppressLint("CheckResult")
    public final void requestExpressCompanies() {
        // Fetches the companies for brandId using the login token, with
        // ExpressDeliveryInfoConsumer receiving the result.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .receiveBrandDelivery(AppInitHelper.getToken(), brandId)
                .compose(new SchedulerTransformer())
                .subscribe(new ExpressDeliveryInfoConsumer(this),
                        new ExpressDeliveryErrorConsumer2(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the camera path: the returned intent is not read, and the photo is expected at
        // receiverImgPath, which must already be set before the capture starts.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                picLayout.setVisibility(View.VISIBLE);
                takePicLayout.setVisibility(View.GONE);
                // Example: 4 dp becomes 12 px on a screen with density 3.0.
                int radius = AppUtils.dp2px(context, 4.0F);
                AppUtils.loadRoundImage(context, radius, new File(receiverImgPath),
                        orderPicView);
                uploadPicture();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor == null) {
                    return;
                }
                try {
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    // A missing column or an empty cursor ends processing with no preview and no
                    // upload; the finally block closes the cursor on every return.
                    if (columnIndex < 0 || !cursor.moveToFirst()) {
                        return;
                    }
                    String path = cursor.getString(columnIndex);
                    if (path == null) {
                        return;
                    }
                    receiverImgPath = path;//图片地址
                } finally {
                    cursor.close();
                }
                picLayout.setVisibility(View.VISIBLE);
                takePicLayout.setVisibility(View.GONE);
                int radius = AppUtils.dp2px(context, 4.0F);
                AppUtils.loadRoundImage(context, radius, new File(receiverImgPath),
                        orderPicView);
                uploadPicture();
            }
        }
    }

    /**
     * 使用七牛sdk上传图片
     */
    public final void uploadPicture() {
        // Shows the uploading spinner and hands the local file and target directory to
        // DownloadManager; ExpressPhotoCompressCallback handles the outcome.
        Logger.info(TAG, "uploadImgToQN receiverImgPath=" + receiverImgPath);
        showLoading(getString(R.string.pic_uploading));
        DownloadManager.getInstance().startDownload(context, receiverImgPath, imgSaveDir, new ExpressPhotoCompressCallback(this));
    }

    public final void requestUploadToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .listDeliveryCompanies(AppUtils.createRequestBody(params))
                .compose(new SchedulerTransformer())
                .subscribe(new ExpressClinicListLoader(this, TAG),
                        new ExpressSearchErrorHandler(this, TAG));
    }

    /**
     * 显示大图
     */
    public void showOrderPic() {
        // Unlike onActivityResult, this loads the image from imgUrl rather than the local file;
        // the handler calls it for message 1.
        picLayout.setVisibility(View.VISIBLE);
        takePicLayout.setVisibility(View.GONE);
        int radius = AppUtils.dp2px(context, 4.0F);
        AppUtils.loadRoundImage(context, radius, imgUrl,
                orderPicView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acting only when the repeat count is 0 means holding the key triggers this once, and
        // returning true consumes the event either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Leaves at once only when company, photo address and tracking number are all empty;
            // any one filled in brings up the leave confirmation.
            if (TextUtils.isEmpty(expressCompanyView.getText().toString())
                    && TextUtils.isEmpty(imgUrl)
                    && TextUtils.isEmpty(expressNumberEdit.getText().toString())) {
                finish();
            } else {
                showLeavePageDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showLeavePageDialog() {
        String content = getString(R.string.leave_this_page);
        String close = getString(R.string.cancel);
        String sure = getString(R.string.sure);
        // Cancel goes to ExpressDeliveryDialogDismissClickListener and confirm to
        // ExpressDeliveryCloseClickListener.
        dialog = AppUtils.createConfirmDialog(context, content, close, sure,
                new ExpressDeliveryDialogDismissClickListener(this), new ExpressDeliveryCloseClickListener(this));
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && permissions.length > 0) {
            // Only the first permission and its result are checked, so a request made with code 1
            // from initView, which starts with camera or storage, leads to no action here.
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) ||
                    Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper.client.start();
                    // Starts the location client, then runs ExpressDeliveryRunnable 500 ms later
                    // through the weakly bound handler.
                    handler.postDelayed(new ExpressDeliveryRunnable(this), 500);
                } else {
                    ToastUtils.showToast(context, getString(R.string.has_no_location_per2));
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Null on a resume before initView has run; otherwise the client restarts on each resume,
        // including a return from GPS settings.
        if (locationHelper != null) {
            locationHelper.client.start();
        }
        // Both lists are fetched again on each resume, so anything that changes on the server
        // while the user is away appears when they return.
        requestExpressCompanies();
        requestUploadToken();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes whichever dialog and popup are still referenced so neither outlives the activity
        // window.
        if (dialog != null){
            dialog.dismiss();
        }
        if (popupWindow != null){
            popupWindow.dismiss();
        }
        if (handler != null){
            // Removes only callbacks matching the given Runnable; a delayed
            // ExpressDeliveryRunnable is not named here.
            handler.removeCallbacks(null);
        }
        // Called without a null check, so onDestroy relies on initView having created
        // locationHelper.
        locationHelper.stopLocation();
    }

    /**
     * The static accessors from here on give the separate listener and callback classes read and
     * write access to this activity's fields and methods, each taking the activity to act on.
     */
    public static String getTag(ExpressDeliveryExampleActivity activity) {
        return activity.TAG;
    }

    public static Dialog getDialog(ExpressDeliveryExampleActivity activity) {
        return activity.dialog;
    }

    public static PopupWindow getPhotoPopup(ExpressDeliveryExampleActivity activity) {
        return activity.popupWindow;
    }

    public static WindowManager.LayoutParams getWindowParams(ExpressDeliveryExampleActivity activity) {
        return activity.windowParams;
    }

    public static List<ExpressCompanyInfoData> getExpressCompanies(ExpressDeliveryExampleActivity activity) {
        return activity.companyList;
    }

    public static ExpressCompanyAdapter getInfoAdapter(ExpressDeliveryExampleActivity activity) {
        return activity.companyAdapter;
    }

    public static String getExpressCompanyName(ExpressDeliveryExampleActivity activity) {
        return activity.expressCompanyName;
    }

    public static TextView getExpressCompanyView(ExpressDeliveryExampleActivity activity) {
        return activity.expressCompanyView;
    }

    public static CardView getExpressNameCard(ExpressDeliveryExampleActivity activity) {
        return activity.expressNameCard;
    }

    public static EditText getExpressNumberEdit(ExpressDeliveryExampleActivity activity) {
        return activity.expressNumberEdit;
    }

    public static String getImgPath(ExpressDeliveryExampleActivity activity) {
        return activity.receiverImgPath;
    }

    /**
     * The camera path must call this before starting capture with code 1, because onActivityResult
     * loads and uploads whatever path is stored here.
     */
    public static void setImgPath(ExpressDeliveryExampleActivity activity, String path) {
        activity.receiverImgPath = path;
    }

    public static String getImgUrl(ExpressDeliveryExampleActivity activity) {
        return activity.imgUrl;
    }

    /**
     * A non-empty value here is what submitExpressDelivery sends as imgUrl and what showOrderPic
     * loads.
     */
    public static void setImgUrl(ExpressDeliveryExampleActivity activity, String url) {
        activity.imgUrl = url;
    }

    public static String getSaveDir(ExpressDeliveryExampleActivity activity) {
        return activity.imgSaveDir;
    }

    public static ImageView getOrderPicView(ExpressDeliveryExampleActivity activity) {
        return activity.orderPicView;
    }

    public static RelativeLayout getPicLayout(ExpressDeliveryExampleActivity activity) {
        return activity.picLayout;
    }

    public static CardView getTakePicLayout(ExpressDeliveryExampleActivity activity) {
        return activity.takePicLayout;
    }

    public static void setLatitude(ExpressDeliveryExampleActivity activity, double latitude) {
        activity.latitude = latitude;
    }

    public static void setLongitude(ExpressDeliveryExampleActivity activity, double longitude) {
        activity.longitude = longitude;
    }

    public static void setReceiverInfo(ExpressDeliveryExampleActivity activity, RecevierInfoData data) {
        activity.receiverInfoData = data;
    }

    /**
     * The receiver fields must already be set through setReceiverInfo, since the instance method
     * reads them directly.
     */
    public static void bindReceiverInfo(ExpressDeliveryExampleActivity activity) {
        activity.bindReceiverInfo();
    }

    public static void showPhotoPopup(ExpressDeliveryExampleActivity activity) {
        activity.showSelectPicPopup();
    }

    public static void showDeletePicDialog(ExpressDeliveryExampleActivity activity) {
        activity.showDeletePicDialog();
    }

    public static void submitExpress(ExpressDeliveryExampleActivity activity) {
        activity.submitExpressDelivery();
    }

    public static void confirmLeave(ExpressDeliveryExampleActivity activity) {
        activity.showLeavePageDialog();
    }

    // Keeps the chosen company and hides the list
    public static void selectExpressCompany(ExpressDeliveryExampleActivity activity, ExpressCompanyInfoData company) {
        // The id is what submit sends as deliveryCompanyType, and the name set in
        // expressCompanyView also counts in onKeyDown's check for unsaved input.
        activity.expressCompanyId = company.getId();
        activity.expressCompanyName = company.getName();
        activity.expressCompanyView.setText(company.getName());
        activity.setViewVisible(activity.expressNameCard, false);
    }
}
