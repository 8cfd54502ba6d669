/*
 * Runs the screen where a user records an express shipment of sample packages: brand id, sample
 * count and package serial list come from the launching intent. Receiver details and the courier
 * company list are requested from the API, in initView and again on every resume. The user picks a
 * company, types a tracking number and attaches a photo from the camera or the album. The photo is
 * uploaded, then everything is posted together with the coordinates. Listener and subscriber
 * classes receive the activity and read or write its state through the public fields and the
 * static accessors at the end, so initListener relies on objects built in initView.
 */
package cn.pelrino.spectrum.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.account.UserInfoManager;
import app.base.common.CommonUtils;
import app.base.net.api.ApiClient;
import app.base.net.api.SchedulerTransformer;
import app.base.tools.ToastHelper;
import app.base.tools.log.Logger;
import app.base.ui.adapter.ExpressCompanyAdapter;
import app.base.ui.dialog.DialogUtil;
import app.base.ui.listener.BrandInfoErrorSubscriber;
import app.base.ui.listener.BrandInfoSubscriber;
import app.base.ui.listener.ExpressInfoErrorSubscriber;
import app.base.ui.listener.ExpressInfoSubscriber;
import app.base.ui.listener.LeaveCancelListener;
import app.base.ui.listener.LeaveConfirmListener;
import app.base.ui.listener.OnAdapterItemListener;
import app.base.ui.listener.OnAddressClickListener;
import app.base.ui.listener.OnCancelCancelListener;
import app.base.ui.listener.OnCancelConfirmListener;
import app.base.ui.listener.OnClearClickListener;
import app.base.ui.listener.OnCompanyClickListener;
import app.base.ui.listener.OnCompanyNameClickListener;
import app.base.ui.listener.OnDeleteImageClickListener;
import app.base.ui.listener.OnLeftClickListener;
import app.base.ui.listener.OnPhotoAddClickListener;
import app.base.ui.listener.OnPhotoCardClickListener;
import app.base.ui.listener.OnPopupDismissListener;
import app.base.ui.listener.OnPreviewClickListener;
import app.base.ui.listener.OnSubmitClickListener;
import app.base.ui.listener.PermissionCallback;
import app.base.ui.listener.PermissionDelayTask;
import app.base.ui.listener.PermissionDialogCancelListener;
import app.base.ui.listener.SubmitErrorSubscriber;
import app.base.ui.listener.SubmitSuccessSubscriber;
import app.base.upload.UploadManager;
import app.base.ui.listener.UploadCallback2;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ExpressCompanyInfoData;
import cn.pelrino.spectrum.data.RecevierInfoData;
import cn.pelrino.spectrum.view.CommonToolBar;

import lib.common.core.helper.Helpers;
import lib.location.core.LocationHelper;
import lib.location.core.permission.PermissionChecker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all screen state in public fields that outside listener classes reach through the static
 * accessors below, so a field renamed here must also change in those accessors.
 */
public class ExpressDeliveryExampleActivity extends BaseActivity {

    /**
     * Log tag, also handed to the courier list subscribers and exposed through getTag.
     */
    public String TAG = "ExpressDeliveryExampleActivity";
    /**
     * Built in initView, started on each resume and after a location permission grant, destroyed
     * in onDestroy.
     */
    public LocationHelper locationHelper; //定位
    /**
     * Keeps only a weak reference to the activity; a message with what == 1 shows the uploaded
     * preview.
     */
    public ActivityHandler handler;
    /**
     * Shared by the permission, leave and cancel dialogs; each new dialog overwrites the
     * reference, so onDestroy can dismiss only the latest one.
     */
    public Dialog dialog; //对话框
    /**
     * Matched in onActivityResult against the camera result; imgPath must already name the photo
     * file when this result arrives.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1; //请求拍照
    /**
     * Matched in onActivityResult against the album result, whose path is read from MediaStore.
     */
    private static final int PHOTO_REQUEST_ALBUM = 2; //请求相册调用

    public CommonToolBar toolBar; //标题栏
    public TextView tvSampleNum; //单品数量
    public TextView tvCompanyName; //快递公司
    public TextView tvReceiverInfo; //收货人
    public TextView tvReceiverAddress; //收货地址
    public TextView tvAddressEntry;
    public EditText deliveryNoInput; //快递单号输入框
    public CardView cardAddressEntry; //常用地址布局
    public LinearLayout layoutCompany; //快递公司名称
    public RecyclerView recyclerCompany; //快递公司列表
    public CardView cardPhoto;//添加照片CardView
    /**
     * ivAddPhoto opens the preview listener and ivPreview the delete listener, both wired in
     * initListener.
     */
    public ImageView ivAddPhoto, ivPreview; //拍摄照片,预览照片
    /**
     * Shown, while cardPhoto is hidden, as soon as a photo is picked or taken and again after
     * upload.
     */
    public RelativeLayout layoutPreview; //预览层(含ivPreview)
    public PopupWindow popupWindow; //弹出窗口
    public TextView tvPopupAlbum, tvPopupCamera, tvPopupCancel;
    /**
     * The window's own attribute object; showPopupWindow changes its alpha and writes it back with
     * setAttributes to dim the screen.
     */
    public WindowManager.LayoutParams windowParams; //窗口参数
    public ExpressCompanyAdapter adapter; //快递公司列表适配器

    /**
     * Remote address of the uploaded photo, set from outside through setImgUrl; null or empty
     * counts as no photo for the back-key check and is posted as is on submit.
     */
    public String imgUrl;//图片地址
    /**
     * Local file of the photo; the album branch fills it from MediaStore, the camera branch reads
     * it as already set through setImgPath.
     */
    public String imgPath;
    /**
     * Evaluated once when the activity object is built and passed to UploadManager on every
     * upload.
     */
    public String savePath = Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";//拍摄照片保存路径
    /**
     * Stays 0 until setLongitude is called and is then posted unchanged on submit.
     */
    public double longitude = 0;//经度
    /**
     * Stays 0 until setLatitude is called and is then posted unchanged on submit.
     */
    public double latitude = 0;//纬度
    /**
     * From the intent extra "brandId", 0 when absent, and used as the key for the receiver info
     * request.
     */
    public int brandId;//品牌Id
    /**
     * From the intent extra "sampleNumSum", 0 when absent; shown on screen and posted as
     * totalSampleNum.
     */
    public int sampleNumSum;//样品总数量
    /**
     * This empty list is replaced in initData by the "sns" extra, which is null when the intent
     * lacks it; posted as ordersSn.
     */
    public List<String> orderSnList = new ArrayList<>();//包裹集合
    /**
     * Null until setReceiverInfo runs; showReceiverInfo and submitExpressInfo dereference it, so
     * they need it set first.
     */
    public RecevierInfoData receiverInfo;//收货地址
    /**
     * The same list instance is given to the adapter, so entries added through getCompanyList are
     * what the list shows.
     */
    public List<ExpressCompanyInfoData> companyList = new ArrayList<>();//快递公司列表
    public String companyName;//快递公司
    /**
     * Boxed, so it stays null until setDeliveryCompanyType and is posted as null if no company was
     * chosen.
     */
    public Integer deliveryCompanyType;//快递公司类型
    /**
     * Root of the window; the bottom popup is anchored to it.
     */
    public View rootView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_express_delivery;
    }

    @Override
    public void initData() {
        // Reads the launch extras; this must run before loadBrandInfo so the request carries the
        // real brand id.
        brandId = getIntent().getIntExtra("brandId", 0);
        sampleNumSum = getIntent().getIntExtra("sampleNumSum", 0);
        // Unchecked cast of the serialized extra; the result is null if "sns" was not supplied.
        orderSnList = (List<String>) getIntent().getSerializableExtra("sns");
    }

    @Override
    public void initView() {
        //检查权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Collects only the camera and storage permissions not yet granted, so a user who
            // granted all of them sees no system prompt.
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
                // All missing permissions go out in one request with code 1; the result handler
                // below acts only when the first permission is a location one, so this request's
                // result changes no state here.
                requestPermissions(missingPermissions.toArray(new String[0]), 1);
            }
            // A separate check by PermissionChecker; when it fails, a dialog offers to cancel or
            // to open the app settings screen.
            if (!PermissionChecker.checkPermission(this)) {
                dialog = DialogUtil.createConfirmDialog(mContext,
                        getString(R.string.grant_permission_tip),
                        getString(R.string.cancel),
                        getString(R.string.to_setting),
                        new PermissionDialogCancelListener(this),
                        view -> {
                            // The lambda reads the dialog field, which is already assigned by the
                            // time the button can be clicked.
                            dialog.dismiss();
                            PermissionChecker.openSettings(this, 12309);
                        });
                dialog.show();
            }
        }

        //初始化控件
        tvSampleNum = (TextView) findViewById(R.id.tvSampleNum);
        tvCompanyName = (TextView) findViewById(R.id.companyName);
        deliveryNoInput = (EditText) findViewById(R.id.deliveryNoInput);
        tvReceiverInfo = (TextView) findViewById(R.id.receiverInfo);
        tvReceiverAddress = (TextView) findViewById(R.id.address);
        cardAddressEntry = (CardView) findViewById(R.id.cardAddressEntry);
        layoutCompany = (LinearLayout) findViewById(R.id.layoutCompany);
        recyclerCompany = (RecyclerView) findViewById(R.id.recyclerView);
        tvAddressEntry = (TextView) findViewById(R.id.addressEntry);
        cardPhoto = (CardView) findViewById(R.id.cardPhoto);
        ivAddPhoto = (ImageView) findViewById(R.id.ivAddPhoto);
        ivPreview = (ImageView) findViewById(R.id.ivPreview);
        layoutPreview = (RelativeLayout) findViewById(R.id.layoutPreview);
        toolBar = (CommonToolBar) findViewById(R.id.toolbar);

        // Both requests start before the adapter exists; their subscribers receive the activity
        // and work on it when responses arrive.
        loadBrandInfo();
        loadExpressCompanies();

        //初始化快递公司列表
        adapter = new ExpressCompanyAdapter(mContext, R.layout.item_smple_text, companyList);
        // The adapter is bound to companyList itself, not a copy of it.
        recyclerCompany.setAdapter(adapter);
        recyclerCompany.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //初始化ActivityHandler
        handler = new ActivityHandler(this);
        //初始化定位帮助类
        locationHelper = new LocationHelper(mContext);
        //窗口管理器参数
        windowParams = getWindow().getAttributes();
        // The decor root, used both to build the popup and to anchor it at the bottom.
        rootView = findViewById(android.R.id.content).getRootView();


        //初始化底部弹出view
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_camera, null);
        // Created focusable with full width and wrapped height; its content is replaced right away
        // by the inflated bottom sheet.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        // The three options are looked up inside popupView, not in the activity layout.
        tvPopupAlbum = (TextView) popupView.findViewById(R.id.album);
        tvPopupCamera = (TextView) popupView.findViewById(R.id.camera);
        tvPopupCancel = (TextView) popupView.findViewById(R.id.cancel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled permission request can deliver empty arrays, so both are checked before
        // index 0 is read.
        if (grantResults.length > 0 && permissions.length > 0) {
            // Only the first entry is tested, so a coarse or fine location request decides the
            // branch.
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) ||
                    Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, the location client starts and PermissionDelayTask runs 500 ms
                    // later on the handler.
                    locationHelper.locationClient.start();
                    handler.postDelayed(new PermissionDelayTask(ExpressDeliveryExampleActivity.this), 500L);
                } else {
                    // On denial only a toast is shown; nothing is submitted.
                    ToastHelper.show(mContext, getString(R.string.location_grant_permission_tip));
                }
            }
        }
    }

    //加载品牌信息
    public final void loadBrandInfo(){
        // Sends the user token and brandId; the result, or any error, goes to the two subscribers,
        // which receive this activity.
        ApiClient.Holder.INSTANCE.getApi().getReceiverInfo(UserInfoManager.getToken(), brandId).compose(new SchedulerTransformer())
                .subscribe(new BrandInfoSubscriber(this), new BrandInfoErrorSubscriber(this));
    }

    //加载快递公司信息
    public final void loadExpressCompanies() {
        // The body holds only the token and is converted into a request body by
        // CommonUtils.buildRequestBody.
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserInfoManager.getToken());
        ApiClient.Holder.INSTANCE.getApi().getExpressCompanies(CommonUtils.buildRequestBody(map))
                .compose(new SchedulerTransformer())
                .subscribe(new ExpressInfoSubscriber(this, TAG), new ExpressInfoErrorSubscriber(this, TAG));
    }

    //初始化监听器事件
    @Override
    public void initListener() {
        //定位回调
        locationHelper.locationCallback = new PermissionCallback(this);
        //标题栏返回按钮
        toolBar.setOnLeftClickListener(new OnLeftClickListener(this));

        //常用快递公司弹出选择框
        tvCompanyName.setOnClickListener(new OnCompanyNameClickListener(this));

        //快递公司列表显示隐藏
        layoutCompany.setOnClickListener(new OnAddressClickListener(this));

        //选中快递公司回调
        adapter.itemCallback = new OnAdapterItemListener(this);

        //点击提交并选择收货地址
        tvAddressEntry.setOnClickListener(new OnSubmitClickListener(this));

        //点击添加图片
        cardPhoto.setOnClickListener(new OnPhotoCardClickListener(this));

        //预览图片
        ivAddPhoto.setOnClickListener(new OnPreviewClickListener(this));

        //删除预览图片
        ivPreview.setOnClickListener(new OnDeleteImageClickListener(this));

        //底部弹出框的相册、拍照、取消及关闭
        tvPopupAlbum.setOnClickListener(new OnPhotoAddClickListener(this));
        // Each of the three sheet options and the dismissal of the sheet get their own listener
        // object bound to this activity.
        tvPopupCamera.setOnClickListener(new OnCompanyClickListener(this));
        tvPopupCancel.setOnClickListener(new OnClearClickListener(this));
        popupWindow.setOnDismissListener(new OnPopupDismissListener(this));
    }

    //点击弹出底部窗口
    public static void showPopupWindow(ExpressDeliveryExampleActivity activity){
        // Shows the sheet at the bottom centre with zero offsets, then dims the activity window to
        // 60% opacity.
        activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        activity.windowParams.alpha = 0.6f;
        activity.getWindow().setAttributes(activity.windowParams);
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        传送的内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, and cancelled results, leave the screen unchanged.
        switch (requestCode) {
            case PHOTO_REQUEST_CAMERA:
                //拍照
                if (resultCode == RESULT_OK) {
                    // Closes the sheet if it is still open before the photo preview replaces the
                    // add card.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();  //拍照完成后，选择窗口自动隐藏
                    }
                    layoutPreview.setVisibility(View.VISIBLE);
                    cardPhoto.setVisibility(View.GONE);
                    // Draws imgPath with corners rounded by 4 dp converted to pixels, then starts
                    // the upload of the same file.
                    CommonUtils.loadRoundImage(mContext, CommonUtils.dp2px(mContext, 4.0f), new File(imgPath), ivPreview);
                    uploadImage();
                }
                break;
            case PHOTO_REQUEST_ALBUM:
                //本地相册
                if (resultCode == RESULT_OK) {
                    // A null intent means no image was returned, so nothing changes.
                    if (data != null) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        Uri imgUri = data.getData();
                        // Asks MediaStore for the DATA column, which holds the file system path of
                        // the picked image.
                        String filePath[] = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(imgUri, filePath, null, null, null);
                        // A null cursor or one with no rows ends the branch with no preview and no
                        // upload; a non-empty cursor is closed after reading.
                        if (cursor == null) {
                            break;
                        }
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }
                        int columnIndex = cursor.getColumnIndex(filePath[0]);
                        // The album path overwrites imgPath, so a later upload or preview uses the
                        // picked image.
                        imgPath = cursor.getString(columnIndex);
                        cursor.close();
                        layoutPreview.setVisibility(View.VISIBLE);
                        cardPhoto.setVisibility(View.GONE);
                        CommonUtils.loadRoundImage(mContext, CommonUtils.dp2px(mContext, 4.0f), new File(imgPath), ivPreview);
                        uploadImage();
                    }
                }
                break;
        }
    }

    //上传照片到七牛云
    public final void uploadImage() {
        // Logs the local path, shows a loading view with the uploading text, then hands imgPath
        // and savePath to UploadManager with an UploadCallback2 bound to this activity.
        String tag = "uploadImgToQN";
        Logger.log(TAG, tag + " receiverImgPath=" + imgPath);
        showLoading(getString(R.string.uploading));
        UploadManager.getInstance().upload(mContext, imgPath, savePath, new UploadCallback2(this));
    }

    /**
     * 消息机制类
     */
    static class ActivityHandler extends Handler {

        public WeakReference<ExpressDeliveryExampleActivity> activityRef;

        public ActivityHandler(ExpressDeliveryExampleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; other codes are ignored.
            switch (msg.what) {
                case 1:
                    if(activityRef.get() != null){
                        ExpressDeliveryExampleActivity.showUploadedPreview(activityRef.get());
                    }
                    break;
            }
        }
    }

    /**
     * 显示上传后的预览图
     */
    public static void showUploadedPreview(ExpressDeliveryExampleActivity activity) {
        // Unlike the earlier local preview, this loads the remote imgUrl into ivPreview with the
        // same 4 dp corners.
        activity.layoutPreview.setVisibility(View.VISIBLE);
        activity.cardPhoto.setVisibility(View.GONE);
        CommonUtils.loadRoundImage(activity.mContext, CommonUtils.dp2px(activity.mContext, 4.0f), activity.imgUrl, activity.ivPreview);
    }

    /**
     * 返回键：无任何输入时直接关闭，否则弹出取消确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press of a key repeat; held-down repeats fall through to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    // Example: a typed tracking number with no company and no photo is not all
                    // empty, so the cancel dialog appears instead of closing.
                    if (TextUtils.isEmpty(tvCompanyName.getText().toString())
                            && TextUtils.isEmpty(imgUrl)
                            && TextUtils.isEmpty(deliveryNoInput.getText().toString())) {
                        finish();
                    } else {
                        showCancelDialog();
                    }
                    // Consumes the event so the default back handling does not also finish the
                    // activity.
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the latest dialog and the sheet, then destroys the location helper, which is
        // called with no null check and so relies on initView having run.
        if (dialog != null) dialog.dismiss();
        if (popupWindow != null) popupWindow.dismiss();
        if (handler != null) handler.removeCallbacks(null);
        locationHelper.destroy();
    }

    @Override
    public void onResume() {
        // Restarts location on every resume once the helper exists and reloads brand info and
        // courier companies so the screen shows fresh data; super is called last.
        if (locationHelper != null) {
            locationHelper.locationClient.start();
        }
        loadBrandInfo();
        loadExpressCompanies();
        super.onResume();
    }

    //展示离开对话框
    public static void showLeaveDialog(ExpressDeliveryExampleActivity activity){
        // Replaces the shared dialog field, with LeaveConfirmListener and LeaveCancelListener on
        // its two buttons.
        activity.dialog = DialogUtil.createConfirmDialog(activity.mContext,
                activity.getString(R.string.leave_tip),
                activity.getString(R.string.cancel), activity.getString(R.string.sure),
                new LeaveConfirmListener(activity), new LeaveCancelListener(activity));
        if (activity.dialog != null) {
            activity.dialog.show();
        }
    }

    //展示取消对话框
    public final void showCancelDialog() {
        // Opened by the back key and by openCancelDialog; it also replaces the shared dialog
        // field.
        dialog = DialogUtil.createConfirmDialog(mContext,
                getString(R.string.cancel_tip),
                getString(R.string.cancel),
                getString(R.string.sure),
                new OnCancelConfirmListener(ExpressDeliveryExampleActivity.this),
                new OnCancelCancelListener(ExpressDeliveryExampleActivity.this));
        if (dialog != null) {
            dialog.show();
        }
    }

    //显示样品数量和收货人信息
    public static void showReceiverInfo(ExpressDeliveryExampleActivity activity) {
        // Fills the sample count into a format string resource; the receiver fields are prefixed
        // with "" so a null value shows as the text "null".
        activity.tvSampleNum.setText(String.format(activity.getString(2131689661),
                Helpers.appendToString(new StringBuilder(), activity.sampleNumSum, "")));
        activity.tvReceiverInfo.setText(String.format(activity.getString(2131689908), "" + activity.receiverInfo.getReceiverName(),
                "" + activity.receiverInfo.getReceiverPhone()));
        activity.tvReceiverAddress.setText("" + activity.receiverInfo.getReceiverAddress());
    }

    //有定位权限时提交快递信息
    public static void submitExpressInfo(ExpressDeliveryExampleActivity activity) {
        // Does nothing unless checkLocationPermission, called with request code 1, returns true.
        if (activity.locationHelper.checkLocationPermission(activity, 1)) {
            activity.showLoading("");
            // The loading view cannot be dismissed by the user while the submit runs.
            activity.setLoadingCancelable(false);
            // Collects every field for the request; the tracking number is trimmed and
            // receiverInfo must be non-null at this point.
            HashMap<String, Object> map = new HashMap<>();
            map.put("deliveryCompanyType", activity.deliveryCompanyType);
            map.put("deliveryNo", activity.deliveryNoInput.getText().toString().trim());
            map.put("imgUrl", activity.imgUrl);
            map.put("latitude", activity.latitude);
            map.put("longitude", activity.longitude);
            map.put("receiverAddress", activity.receiverInfo.getReceiverAddress());
            map.put("receiverName", activity.receiverInfo.getReceiverName());
            map.put("receiverPhone", activity.receiverInfo.getReceiverPhone());
            map.put("totalSampleNum", activity.sampleNumSum);
            map.put("ordersSn", activity.orderSnList);
            map.put("token", UserInfoManager.getToken());
            // Uses Helpers.applyTransformer rather than compose, and sends success and failure to
            // subscribers bound to the activity.
            Helpers.applyTransformer(ApiClient.Holder.INSTANCE.getApi().submitDelivery(CommonUtils.buildRequestBody(map)))
                    .subscribe(new SubmitSuccessSubscriber(activity), new SubmitErrorSubscriber(activity));
        }
    }

    //供外部监听器类使用的存取方法
    public static void openCancelDialog(ExpressDeliveryExampleActivity activity) {
        activity.showCancelDialog();
    }

    public static String getTag(ExpressDeliveryExampleActivity activity) {
        return activity.TAG;
    }

    /**
     * Returns the stored value, so a caller can assign and use it in one expression.
     */
    public static double setLongitude(ExpressDeliveryExampleActivity activity, double value) {
        activity.longitude = value;
        return value;
    }

    public static double setLatitude(ExpressDeliveryExampleActivity activity, double value) {
        activity.latitude = value;
        return value;
    }

    public static String getCompanyName(ExpressDeliveryExampleActivity activity) {
        return activity.companyName;
    }

    public static String setCompanyName(ExpressDeliveryExampleActivity activity, String value) {
        activity.companyName = value;
        return value;
    }

    public static String getImgPath(ExpressDeliveryExampleActivity activity) {
        return activity.imgPath;
    }

    public static String setImgPath(ExpressDeliveryExampleActivity activity, String value) {
        activity.imgPath = value;
        return value;
    }

    public static String getImgUrl(ExpressDeliveryExampleActivity activity) {
        return activity.imgUrl;
    }

    public static String setImgUrl(ExpressDeliveryExampleActivity activity, String value) {
        activity.imgUrl = value;
        return value;
    }

    public static String getSavePath(ExpressDeliveryExampleActivity activity) {
        return activity.savePath;
    }

    public static PopupWindow getPopupWindow(ExpressDeliveryExampleActivity activity) {
        return activity.popupWindow;
    }

    public static WindowManager.LayoutParams getWindowParams(ExpressDeliveryExampleActivity activity) {
        return activity.windowParams;
    }

    public static Dialog getDialog(ExpressDeliveryExampleActivity activity) {
        return activity.dialog;
    }

    public static List getCompanyList(ExpressDeliveryExampleActivity activity) {
        return activity.companyList;
    }

    public static ExpressCompanyAdapter getAdapter(ExpressDeliveryExampleActivity activity) {
        return activity.adapter;
    }

    public static CardView getCardPhoto(ExpressDeliveryExampleActivity activity) {
        return activity.cardPhoto;
    }

    public static CardView getCardAddressEntry(ExpressDeliveryExampleActivity activity) {
        return activity.cardAddressEntry;
    }

    public static RelativeLayout getLayoutPreview(ExpressDeliveryExampleActivity activity) {
        return activity.layoutPreview;
    }

    public static ImageView getIvPreview(ExpressDeliveryExampleActivity activity) {
        return activity.ivPreview;
    }

    public static TextView getTvCompanyName(ExpressDeliveryExampleActivity activity) {
        return activity.tvCompanyName;
    }

    public static EditText getDeliveryNoInput(ExpressDeliveryExampleActivity activity) {
        return activity.deliveryNoInput;
    }

    /**
     * Must run before showReceiverInfo or submitExpressInfo, both of which dereference the stored
     * object.
     */
    public static RecevierInfoData setReceiverInfo(ExpressDeliveryExampleActivity activity, RecevierInfoData data) {
        activity.receiverInfo = data;
        return data;
    }

    /**
     * A null value is kept as is and posted as a null deliveryCompanyType.
     */
    public static Integer setDeliveryCompanyType(ExpressDeliveryExampleActivity activity, Integer value) {
        activity.deliveryCompanyType = value;
        return value;
    }

}
