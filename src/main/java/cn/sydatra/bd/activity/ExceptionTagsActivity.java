/*
 * Lets a user mark an order as abnormal: pick one or more abnormality types, add a remark, attach
 * up to three photos from the camera or gallery, and submit these with a latitude and longitude.
 * initData reads the clinic and order fields from Intent extras, and initListener wires each
 * control to its own listener class. Those listeners call back through the static helpers at the
 * bottom, which read or write this activity's public fields. The photo grid is driven by picPaths,
 * whose last slot is an empty-string add cell until three photos exist. Submission runs
 * checkGpsAndLocate, then checkAndSubmit, then submitReport.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.bd.listener.ExceptionTagOneClickListener;
import app.bd.listener.ExceptionTagTwoClickListener;
import app.bd.listener.ExceptionTagsAlbumCallback;
import app.bd.listener.ExceptionTagsButtonListener;
import app.bd.listener.ExceptionTagsCameraCallback;
import app.bd.listener.ExceptionTagsClickListener;
import app.bd.listener.ExceptionTagsCloseClick;
import app.bd.listener.ExceptionTagsCompressCallback;
import app.bd.listener.ExceptionTagsConfirmClickListener;
import app.bd.listener.ExceptionTagsDefaultErrorConsumer;
import app.bd.listener.ExceptionTagsDismissClickListener;
import app.bd.listener.ExceptionTagsDismissListener;
import app.bd.listener.ExceptionTagsDismissListener2;
import app.bd.listener.ExceptionTagsPopupDismissListener;
import app.bd.listener.ExceptionTagsErrorConsumer;
import app.bd.listener.ExceptionTagsListConsumer;
import app.bd.listener.ExceptionTagsLocationListener;
import app.bd.listener.ExceptionTagsPicDeleteListener;
import app.bd.listener.ExceptionTagsResetClick;
import app.bd.listener.ExceptionTagsDismissClick;
import app.bd.listener.ExceptionTagsSuccessConsumer;
import app.bd.listener.ExceptionTagsConfirmClick;
import app.order.LogisticsPicAdapter;
import app.ui.sheet.OrderExceptionDialog;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.log.Logger;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.location.LocationHelper;
import app.location.gps.GpsChecker;
import clinic.assistant.api.ClinicAssistantApi;
import app.init.AppInitHelper;
import app.download.DownloadManager;

import cn.sydatra.bd.data.OrderAbnormalTypeData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.sydatra.bd.view.CountEmsEditText;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceptionTagsActivity extends BaseActivity{
    public String TAG = "ExceptionTagsActivity";
    /**
     * The code-1 branch of onActivityResult uploads this path without changing it, so it must be
     * set before that result arrives; the gallery branch sets it itself.
     */
    public String receiverImgPath;//选取图片的路径
    /**
     * Read and written only through getPicUrl and setPicUrl within this class.
     */
    public String uploadedImgUrl;//上传成功后返回的图片地址
    public ConstraintLayout clExceptionType;
    public TextView tvExceptionType;//异常类型
    public TextView tvRejection;//拒签
    public TextView tvTrueReceiveSample;//真实收货异常
    public CountEmsEditText remarksEditText;//异常类型备注
    public LogisticsPicAdapter picAdapter;//拍照上传图片预览
    public String orderSn;//订单编号
    public OrderExceptionDialog typeDialog;//异常类型弹框
    public TextView tvClinicName;//诊所名称
    public TextView tvAddress;//诊所地址
    /**
     * Falls back to 0 when the Intent carries no orderId extra, and is sent as-is in submitReport.
     */
    public int orderId;
    public CommonToolBar toolbar;
    public PopupWindow popupWindow;//拍照弹框
    public TextView tvSelectCamera;//拍照
    public TextView tvSelectPhoto;//从相册选择
    public TextView tvSelectCancel;//取消
    public View rootView;//根视图
    public RecyclerView rvPicList;
    public CardView cvTakePhoto;
    public String clinicName;
    public String clinicAddress;
    public WindowManager.LayoutParams windowParams;
    public Dialog deleteDialog;//删除图片弹框
    public Dialog backDialog;//退出当前页面弹框
    public LocationHelper locationHelper;//定位
    public Dialog gpsDialog;//提示弹框
    /**
     * Requested under codes 204, 205, 206 and 209; the location permissions are not part of this
     * array.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};//相机和读写权限
    /**
     * Both coordinates stay 0 until setLatitude and setLongitude are called and are sent
     * unchanged, so a report made before that carries 0,0.
     */
    public double latitude = 0;//纬度
    public double longitude = 0;//经度
    /**
     * Backs the photo grid adapter. An empty string stands for the add cell and sits last while
     * fewer than three photos exist. initData seeds it as [""], and later code reads index 0
     * without a size check, relying on the list being non-empty.
     */
    public List<String> picPaths = new ArrayList<>();//图片路径集合
    /**
     * Sent as pictureUrlList. removePicAt drops the same index here as in picPaths, so the two
     * lists are kept in step by position.
     */
    public List<String> uploadedUrls = new ArrayList<>();//上传成功后返回的图片地址集合
    // 所拍图片保存位置
    public String picSaveDir = Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";
    /**
     * Sent as the report's type field; starts at 0 and changes only through setAbnormalType within
     * this class.
     */
    public int abnormalType = 0;
    public List<OrderAbnormalTypeData> abnormalTypes = new ArrayList<>();//异常类型
    /**
     * Keys that syncAbnormalTypeChecks copies onto the check flags of abnormalTypes; nothing in
     * this class adds to it.
     */
    public List<String> selectedKeys = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_exception_tags;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        clinicAddress = intent.getStringExtra("clinicAddress");
        clinicName = intent.getStringExtra("clinicName");
        orderSn = intent.getStringExtra("orderSn");
        orderId = intent.getIntExtra("orderId", 0);
        // Seeds the add-cell placeholder so the grid has something to show before any photo is
        // taken.
        picPaths.add("");
    }

    @Override
    public void initView() {
        tvAddress = findViewById(R.id.tv_address);
        tvClinicName = findViewById(R.id.tv_clinic_name);
        ImageView ivDel = findViewById(R.id.iv_del);
        RelativeLayout picLayout = findViewById(R.id.pic_layout);
        cvTakePhoto = findViewById(R.id.cv_take_photo);
        ImageView ivOrderPic = findViewById(R.id.iv_order_pic);
        rvPicList = findViewById(R.id.rv_pic_list);
        // The adapter holds the same picPaths instance, so every change to that list must be
        // followed by a notify call on the adapter.
        picAdapter = new LogisticsPicAdapter(this, R.layout.item_logistics_pic, picPaths);
        rvPicList.setAdapter(picAdapter);
        // Three columns match the three-photo cap kept by addPicPath.
        rvPicList.setLayoutManager(new GridLayoutManager(this, 3));
        clExceptionType = findViewById(R.id.cl_exception_type);
        tvExceptionType = findViewById(R.id.tv_exception_type);
        tvRejection = findViewById(R.id.tv_rejection);
        tvTrueReceiveSample = findViewById(R.id.tv_true_receive_sample);
        remarksEditText = findViewById(R.id.ceet_exception_remarks);
        toolbar = findViewById(R.id.toolbar);
        //当前对象属性
        windowParams = getWindow().getAttributes();
        rootView = findViewById(android.R.id.content).getRootView();
        View popupView = LayoutInflater.from(context).inflate(R.layout.user_image_pop, null);
        // Creates a focusable popup; the content view passed here is replaced by the inflated
        // chooser layout on the next line.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        tvSelectPhoto = popupView.findViewById(R.id.pop_select_photo);//选取相册
        tvSelectCamera = popupView.findViewById(R.id.pop_select_camera);//进入拍照页面
        tvSelectCancel = popupView.findViewById(R.id.pop_select_cancel);//关闭弹框
        // Asks for camera and storage up front with code 204 and no callback.
        // onRequestPermissionsResult ignores this request because its first entry is CAMERA.
        PermissionUtils.requestPermissions(this,PERMISSIONS,204,null);
        locationHelper = new LocationHelper(context);
        // The location client starts before the check below. That check only shows a toast on API
        // 23+ when a location permission is missing; it does not request one.
        locationHelper.client.start();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            ToastUtils.showToast(context, getString(R.string.has_no_location_per2));
        }
    }


    @Override
    public void initListener() {
        toolbar.setOnLeftClickListener(new ExceptionTagsClickListener(this));

        clExceptionType.setOnClickListener(new ExceptionTagsButtonListener(this));//选择异常类型新建弹框

        tvTrueReceiveSample.setOnClickListener(new ExceptionTagOneClickListener(this));//真实收货异常
        tvRejection.setOnClickListener(new ExceptionTagTwoClickListener(this));//拒签
        cvTakePhoto.setOnClickListener(new ExceptionTagsConfirmClick(this));//点击拍照上传按钮
        tvSelectPhoto.setOnClickListener(new ExceptionTagsDismissClick(this));//弹出框中点击打开相册
        tvSelectCamera.setOnClickListener(new ExceptionTagsResetClick(this));//弹出框中点击拍照
        tvSelectCancel.setOnClickListener(new ExceptionTagsCloseClick(this));//弹出框中点击取消
        popupWindow.setOnDismissListener(new ExceptionTagsPopupDismissListener(this));

        //图片点击删除
        picAdapter.deleteListener = new ExceptionTagsPicDeleteListener(this);
        //添加图片：与拍照上传按钮相同
        picAdapter.addListener = new ExceptionTagsConfirmClick(this);

        //定位监听
        locationHelper.listener = new ExceptionTagsLocationListener(this);
    }

    @Override
    public void reloadViews() {
        //绑定订单信息
        bindClinicInfo();
    }

    /**
     * 请求相机权限
     */
    public final void requestCameraPermission() {
        // Uses code 206 with the camera callback. This method and requestLocationPermission ask
        // for the same array and differ only in code and callback.
        PermissionUtils.requestPermissions(this, PERMISSIONS,206,new ExceptionTagsCameraCallback(this));
    }

    /**
     * 请求获取相册权限
     */
    public final void requestLocationPermission() {
        // Uses code 205 with ExceptionTagsAlbumCallback.
        PermissionUtils.requestPermissions(this, PERMISSIONS,205,new ExceptionTagsAlbumCallback(this));
    }

    /**
     * 显示拍照弹框
     */
    public static void showPhotoPopup(ExceptionTagsActivity activity) {
        // Shows the chooser at the bottom and dims the activity window to 60% by writing alpha
        // back through setAttributes; nothing in this method restores the alpha.
        activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        activity.windowParams.alpha = 0.6f;
        activity.getWindow().setAttributes(activity.windowParams);
    }

    /**
     * 显示删除图片弹窗
     *
     * @param activity 当前页面
     * @param position 当前选择图片的position值
     */
    public static void showDeleteDialog(ExceptionTagsActivity activity, int position) {
        // The dialog is kept in a field so onDestroy can dismiss it. Confirm calls removePicAt
        // with needAnimation true, which also drops the uploaded URL at that index.
        activity.deleteDialog = AppUtils.createDialog(activity.context, activity.getString(R.string.delete_photo_tips), activity.getString(R.string.cancel), activity.getString(R.string.confirm),
                v -> activity.deleteDialog.dismiss(),
                v -> {
                    activity.deleteDialog.dismiss();
                    activity.removePicAt(position, true);
                });
        activity.deleteDialog.show();
    }

    /**
     * 退出按钮点击事件
     */
    public static void finishOrConfirmBack(ExceptionTagsActivity activity) {
        //1.界面什么都没填，直接finish
        //2.界面有输入被过，跳出弹框，回到当前的界面
        if (activity.tvExceptionType.getText().toString().isEmpty() && activity.remarksEditText.getText().toString().isEmpty() && activity.picPaths.size() <= 1 && activity.picPaths.get(0).equals("")) {
            activity.finish();
        } else {
            activity.backDialog = AppUtils.createDialog(activity.context, activity.getString(R.string.back_tips), activity.getString(R.string.cancel), activity.getString(R.string.confirm),
                    v -> activity.backDialog.dismiss(),
                    v -> {
                        activity.backDialog.dismiss();
                        activity.finish();
                    });
            activity.backDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 uploads the already-set receiverImgPath. Code 2 first resolves the picked gallery
        // URI to a file path.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    setViewVisible(cvTakePhoto, false);
                    setViewVisible(rvPicList, true);
                    uploadImage();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    // Hides the chooser once an image has been picked.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();//选取图片后隐藏弹框

                    }
                    Uri uri = data.getData();
                    // Looks up the DATA column to get a filesystem path. A null cursor, no first
                    // row or a missing column leaves pickedPath null, and the result is then
                    // dropped without uploading.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumns, null, null, null);
                    if (cursor == null) {
                        break;
                    }
                    String pickedPath = null;
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                        if (columnIndex >= 0) {
                            pickedPath = cursor.getString(columnIndex);
                        }
                    }
                    // The cursor is closed before the null check, so both paths that leave this
                    // branch release it.
                    cursor.close();
                    if (pickedPath == null) {
                        break;
                    }
                    receiverImgPath = pickedPath;
                    // Swaps the take-photo card for the grid before the upload starts.
                    setViewVisible(cvTakePhoto, false);
                    setViewVisible(rvPicList, true);
                    // 从相册选取所得文件,进行上传
                    uploadImage();
                }
                break;
        }
    }

    /**
     * 上传所选图片
     */
    public final void uploadImage() {
        // Shows a loading dialog, then passes receiverImgPath and picSaveDir to
        // DownloadManager.startDownload. The result goes to ExceptionTagsCompressCallback, which
        // is given this activity.
        Logger.debug(TAG, "uploadImgToQN receiverImgPath=" + receiverImgPath);
        setLoadingMessage(getString(R.string.pic_uploading));
        showLoading(true);

        DownloadManager.getInstance().startDownload(
                this,
                receiverImgPath,
                picSaveDir,
                new ExceptionTagsCompressCallback(this));
    }

    /**
     * 将新图片插入到末尾的添加按钮之前,达到三张时移除添加按钮
     */
    public static void addPicPath(ExceptionTagsActivity activity, String path) {
        // Inserts before the last element, which is the placeholder while fewer than three photos
        // exist. Example: ["a","b",""] plus "c" gives ["a","b","c",""], size 4, so index 3, the
        // placeholder, is removed and the add cell disappears.
        List<String> list = activity.picPaths;
        list.add(list.size() - 1, path);
        if (activity.picPaths.size() == 4) {
            activity.picPaths.remove(3);
        }
        activity.picAdapter.notifyDataSetChanged();
    }

    public final void removePicAt(int position, boolean needAnimation) {
        // Ignores positions outside picPaths, so a stale index from the adapter does nothing.
        if (picPaths.size() <= position || position < 0) {
            return;
        }

        picPaths.remove(position);
        // needAnimation only decides whether the uploaded URL is removed too; the notify calls
        // below run either way.
        if (needAnimation && uploadedUrls.size() > position) {
            uploadedUrls.remove(position);
        }
        picAdapter.notifyItemRemoved(position);
        // After removing from a full grid, no placeholder is left. Example: ["a","b","c"] minus
        // index 1 gives ["a","c"], so "" is appended to bring back the add cell.
        if (picPaths.size() == 2 && !picPaths.contains("")) {

            picPaths.add("");
            picAdapter.notifyItemInserted(picPaths.size() - 1);
        }
        // Rebinds the items from the removed position onward so their positions match the shifted
        // list.
        picAdapter.notifyItemRangeChanged(position, picPaths.size() - position);
        // Only the placeholder remains, so the grid is hidden and the take-photo card is shown
        // again.
        if (picPaths.size() == 1) {
            setViewVisible(cvTakePhoto, true);
            setViewVisible(rvPicList, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog or popup still showing so none outlives the activity's window.
        if (deleteDialog != null) deleteDialog.dismiss();
        if (backDialog != null) backDialog.dismiss();
        if (popupWindow != null) popupWindow.dismiss();
    }

    /**
     * 异常类型选择
     */
    public final void loadAbnormalTypes() {
        // Sends only the token. The list consumer receives this activity, the error consumer
        // handles failures, and SchedulerTransformer sets the threads.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .listSampleAbnormalTypes(AppUtils.toRequestBody(paramMap))
                .compose(new SchedulerTransformer()) // 线程调度
                .subscribe(
                        new ExceptionTagsListConsumer(this),
                        new ExceptionTagsDefaultErrorConsumer(this)
                );
    }

    public final List<String> getSelectedTypeKeys() {
        // Collects the keys of checked types in list order. An empty abnormalTypes list gives an
        // empty result, because the loop does not run.
        if (abnormalTypes == null && abnormalTypes.size() == 0) return null;
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < abnormalTypes.size(); i++) {
            if (abnormalTypes.get(i).isCheck()) {
                keys.add(abnormalTypes.get(i).getKey());
            }
        }

        return keys;
    }

    public static String getSelectedAbnormalType(ExceptionTagsActivity activity) {
        // Returns the value of the first checked type only, skipping null entries. Returns null
        // when the list is null or empty, or when nothing is checked.
        if (activity.abnormalTypes == null || activity.abnormalTypes.size() == 0) return null;
        for (int i = 0; i < activity.abnormalTypes.size(); i++) {
            OrderAbnormalTypeData type = activity.abnormalTypes.get(i);
            if (type != null && type.isCheck()) {
                return activity.abnormalTypes.get(i).getValue();
            }
        }

        return null;
    }

    /**
     * 展示异常类型选择复选框
     */
    public static void showTypeDialog(ExceptionTagsActivity activity) {
        // Replaces any earlier dialog. Items are set after show, and the dismiss listener is
        // attached last.
        if (activity.typeDialog != null) activity.typeDialog.dismiss();
        activity.typeDialog = new OrderExceptionDialog(activity.context);
        activity.typeDialog.show();
        activity.typeDialog.updateItems(activity.abnormalTypes);
        activity.typeDialog.setOnDismissListener(new ExceptionTagsDismissListener2(activity));
    }

    public static void syncAbnormalTypeChecks(ExceptionTagsActivity activity) {
        // Example: with selectedKeys ["k2"] and types k1, k2, k3, only k2 ends up checked; every
        // other type is unchecked rather than left as it was.
        for (int i = 0; i < activity.abnormalTypes.size(); i++) {
            activity.abnormalTypes.get(i).setCheck(activity.selectedKeys.contains(activity.abnormalTypes.get(i).getKey()));
        }
    }

    /**
     * 绑定订单信息
     */
    public final void bindClinicInfo() {
        // Fills the clinic name and address into string-resource templates.
        tvClinicName.setText(String.format(getString(R.string.blank), clinicName));
        tvAddress.setText(String.format(context.getString(R.string.address), clinicAddress));
        // Redraws the grid so the seeded placeholder cell appears.
        picAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断请求的结果非空
        if (grantResults.length > 0 && permissions.length > 0) {
            //判断是否是定位权限
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//判断是否有权限
                    //开始定位
                    locationHelper.client.start();
                } else {
                    ToastUtils.showToast(context, getString(R.string.has_no_location_per2));
                }
            }
        }

    }

    public final void checkAndSubmit() {
        // A report needs at least one checked type or a non-empty remark. Photos are optional, but
        // a dialog asks for them when picPaths holds only the placeholder.
        if (getSelectedTypeKeys().size() <= 0 && remarksEditText.getText().toString().isEmpty()) {
            ToastUtils.showToast(context,getResources().getString(R.string.choose_error_order_type));
        } else if (picPaths.size() <= 1 && picPaths.get(0).equals("")) {
           // The dialog is stored in gpsDialog, and its two buttons are handled by the listener
           // classes given this activity.
           gpsDialog = AppUtils.createDialog(context, context.getString(R.string.advice_upload_pic),context.getString(R.string.tansfer_soon),context.getString(R.string.goto_upload),new ExceptionTagsConfirmClickListener(this),new ExceptionTagsDismissClickListener(this));
            if (gpsDialog != null)
                gpsDialog.show();
        } else {
            submitReport();
        }
    }

    public final void checkGpsAndLocate() {
        // Requests camera and storage with code 209 and checks GPS right away, without waiting for
        // the permission result.
        PermissionUtils.requestPermissions(this, PERMISSIONS,209,null);
        if (!GpsChecker.isGpsOpen(this)) {
            gpsDialog = AppUtils.createDialog(context, getString(R.string.goto_open_gps_hint), getString(R.string.cancel), getString(R.string.goto_setting), new ExceptionTagsDismissListener(this), v -> {
                gpsDialog.dismiss();

                // Opens the system GPS settings with code 12309. onActivityResult handles only
                // codes 1 and 2, so returning from settings triggers nothing here.
                GpsChecker.openGpsSettings(this, 12309);// 打开GPS页面
            });
            gpsDialog.show();
        } else {
            checkAndSubmit();
        }
    }

    public final void submitReport() {
        setLoadingMessage("");
        showLoading(false);

        Map<String, Object> paramMap = new HashMap<>();
        // Type keys, coordinates, order id, uploaded URLs, trimmed remark, type and token go into
        // one map that becomes the request body. Success and failure go to consumers that are
        // given this activity.
        paramMap.put("abnormalTypeList", getSelectedTypeKeys());
        paramMap.put("latitude", latitude);
        paramMap.put("longitude", longitude);
        paramMap.put("orderId", orderId);
        paramMap.put("pictureUrlList", uploadedUrls);
        paramMap.put("remark", remarksEditText.getText().toString().trim());
        paramMap.put("type", abnormalType);
        paramMap.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .markWarnOrder(AppUtils.toRequestBody(paramMap))
                .compose(new SchedulerTransformer()) // 线程调度
                .subscribe(
                        new ExceptionTagsSuccessConsumer(this),
                        new ExceptionTagsErrorConsumer(this)
                );
    }

    /**
     * The static helpers from here down let listener classes, which hold only an
     * ExceptionTagsActivity, reach its methods and fields.
     */
    public static String getTag(ExceptionTagsActivity activity) {
        return activity.TAG;
    }

    public static void bindClinicInfoFor(ExceptionTagsActivity activity) {
        activity.bindClinicInfo();
    }

    public static void checkAndSubmitFor(ExceptionTagsActivity activity) {
        activity.checkAndSubmit();
    }

    public static void checkGpsAndLocateFor(ExceptionTagsActivity activity) {
        activity.checkGpsAndLocate();
    }

    public static void loadAbnormalTypesFor(ExceptionTagsActivity activity) {
        activity.loadAbnormalTypes();
    }

    public static void removePicAtFor(ExceptionTagsActivity activity, int position, boolean needAnimation) {
        activity.removePicAt(position, needAnimation);
    }

    /**
     * Forwards to removePicAt exactly as removePicAtFor does.
     */
    public static void deletePic(ExceptionTagsActivity activity, int position, boolean needAnimation) {
        activity.removePicAt(position, needAnimation);
    }

    public static void requestCameraPermissionFor(ExceptionTagsActivity activity) {
        activity.requestCameraPermission();
    }

    public static void requestLocationPermissionFor(ExceptionTagsActivity activity) {
        activity.requestLocationPermission();
    }

    public static void submitReportFor(ExceptionTagsActivity activity) {
        activity.submitReport();
    }

    public static int getAbnormalType(ExceptionTagsActivity activity) {
        return activity.abnormalType;
    }

    public static void setAbnormalType(ExceptionTagsActivity activity, int abnormalType) {
        activity.abnormalType = abnormalType;
    }

    public static List<OrderAbnormalTypeData> getAbnormalTypes(ExceptionTagsActivity activity) {
        return activity.abnormalTypes;
    }

    public static Dialog getGpsDialog(ExceptionTagsActivity activity) {
        return activity.gpsDialog;
    }

    public static PopupWindow getPopupWindow(ExceptionTagsActivity activity) {
        return activity.popupWindow;
    }

    public static WindowManager.LayoutParams getWindowParams(ExceptionTagsActivity activity) {
        return activity.windowParams;
    }

    public static double getLatitude(ExceptionTagsActivity activity) {
        return activity.latitude;
    }

    public static void setLatitude(ExceptionTagsActivity activity, double latitude) {
        activity.latitude = latitude;
    }

    public static double getLongitude(ExceptionTagsActivity activity) {
        return activity.longitude;
    }

    public static void setLongitude(ExceptionTagsActivity activity, double longitude) {
        activity.longitude = longitude;
    }

    public static String getOrderSn(ExceptionTagsActivity activity) {
        return activity.orderSn;
    }

    /**
     * getPicList and getPicPaths both return the live backing list, so a caller that edits it must
     * also notify picAdapter.
     */
    public static List<String> getPicList(ExceptionTagsActivity activity) {
        return activity.picPaths;
    }

    public static List<String> getPicPaths(ExceptionTagsActivity activity) {
        return activity.picPaths;
    }

    public static String getPicSaveDir(ExceptionTagsActivity activity) {
        return activity.picSaveDir;
    }

    public static String getPicUrl(ExceptionTagsActivity activity) {
        return activity.uploadedImgUrl;
    }

    public static void setPicUrl(ExceptionTagsActivity activity, String url) {
        activity.uploadedImgUrl = url;
    }

    public static String getReceiverImgPath(ExceptionTagsActivity activity) {
        return activity.receiverImgPath;
    }

    public static void setReceiverImgPath(ExceptionTagsActivity activity, String path) {
        activity.receiverImgPath = path;
    }

    /**
     * Returns the live list; whatever callers add here is what submitReport sends as
     * pictureUrlList.
     */
    public static List<String> getUploadedUrlList(ExceptionTagsActivity activity) {
        return activity.uploadedUrls;
    }
}
