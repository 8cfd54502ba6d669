/*
 * Lets the user photograph or pick a sample image, shows it, and submits its address with the
 * current coordinates and a list of serial numbers. readIntentExtras takes brandId and the "sns"
 * list; initViews requests camera, storage and location permissions, builds the bottom popup and
 * creates the LocationHelper. Camera and gallery results arrive in onActivityResult under request
 * codes 1 and 2; each shows a local preview and passes picturePath to DownloadManager with a
 * TransferSampleCompressCallback. setPicUrl stores an address and posts message 1 to WeakHandler,
 * which swaps the preview to that address. uploadSignInRecord sends latitude, longitude,
 * pictureUrl, snList and the token through ClinicAssistantApi, and static helpers taking the
 * activity read and write these fields for outside callers.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import app.bd.listener.AppUtils;
import app.bd.listener.TransferDialogCloseListener;
import app.bd.listener.TransferPermissionListener;
import app.bd.listener.TransferSampleCameraClickListener;
import app.bd.listener.TransferSampleCancelClickListener;
import app.bd.listener.TransferSampleClickListener;
import app.bd.listener.TransferSampleClickListener2;
import app.bd.listener.TransferSampleCloseClick;
import app.bd.listener.TransferSampleCompressCallback;
import app.bd.listener.TransferSampleDismissClickListener;
import app.bd.listener.TransferSampleDismissListener;
import app.bd.listener.TransferSampleErrorConsumer;
import app.bd.listener.TransferSampleGalleryClickListener;
import app.bd.listener.TransferSampleLocationListener;
import app.bd.listener.TransferSampleRetryClickListener;
import app.bd.listener.TransferSampleShareListener;
import app.bd.listener.TransferSampleStartClickListener;
import app.bd.listener.TransferSampleSuccessConsumer;
import app.download.DownloadManager;
import app.init.AppInitHelper;
import app.location.LocationHelper;
import app.location.gps.GpsChecker;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.util.log.Logger;
import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransferSampleActivity extends BaseActivity {

    public RelativeLayout layoutPlaceholder; // 显示占位控件
    public RelativeLayout layoutPreview; // 显示预览图
    public ImageView ivAlbum; // 头部打开相册
    public ImageView ivPreview; // 预览图
    public Button btnUpload; // 上传按钮
    public TextView tvCamera; // 弹窗界面拍照
    public TextView tvAlbum; // 弹窗界面相册
    public TextView tvCancel; // 弹窗界面取消
    /**
     * Several dialogs share this field: the location prompt in initViews, showSubmitDialog,
     * showCameraDialog and showGpsServiceDialog each overwrite it. onDestroy dismisses only the
     * latest one.
     */
    public Dialog dialog;
    public PopupWindow popupWindow;
    /**
     * These are the activity window's own attributes; showPopup sets their alpha to 0.6 and
     * reapplies them to dim the screen behind the popup.
     */
    public WindowManager.LayoutParams windowParams;
    public View anchorView;
    public TextView tvTip;

    /**
     * Created in initViews with the looper of the thread running it. Message 1 is the only code it
     * acts on.
     */
    public WeakHandler handler;
    /**
     * Local file path of the current image, set by the camera dialog, the gallery result or
     * setImagePath. uploadImage hands it to DownloadManager.
     */
    public String picturePath;
    /**
     * Null until setPicUrl or setKeyword assigns it; uploadSignInRecord submits whatever it holds.
     */
    public String pictureUrl;
    public String TAG = "TransferSampleActivity";
    /**
     * readIntentExtras replaces this list with the "sns" extra, which is null when that extra is
     * absent.
     */
    public List<String> snList = new ArrayList<>();
    /**
     * Directory for new camera files and the destination passed to DownloadManager.
     */
    public String savePath = Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";
    public LocationHelper locationHelper;
    /**
     * Written only through setLatitude and setLongitude.
     */
    public double longitude = 0;
    public double latitude = 0;
    public int brandId;
    /**
     * Kept apart from dialog so the no-permission prompt does not replace a dialog stored there.
     */
    public Dialog noLocationDialog;
    /**
     * The hasPermissions check in initViews and the request with code 3 both use this array of
     * coarse and fine location.
     */
    public static String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_sample;
    }

    @Override
    public void readIntentExtras() {
        // A missing extra gives brandId 0.
        brandId = getIntent().getIntExtra("brandId", 0);
        snList = (List<String>) getIntent().getSerializableExtra("sns");
    }

    @Override
    public void initViews() {
        // 权限检查
        if (Build.VERSION.SDK_INT >= 23) {
            // The missing permissions are requested together with request code 1, and
            // onRequestPermissionsResult here acts only on location results, so these outcomes
            // change nothing on this screen.
            List<String> missingPermissions = new ArrayList<>();
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.CAMERA);
            }
            checkCallPhonePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            checkCallPhonePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!missingPermissions.isEmpty()) {
                requestPermissions(missingPermissions.toArray(new String[0]), 1);
            }
            // This prompt appears whenever either location permission is missing, separately from
            // the request with code 3 further down. Confirming dismisses it and opens app settings
            // with request code 12309.
            if (!PermissionUtils.hasPermissions(this, locationPermissions)) {
                dialog = AppUtils.createDialog(mContext, getString(R.string.notice_request), getString(R.string.btn_cancel), getString(R.string.btn_confirm), new TransferSampleDismissClickListener(this), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        PermissionUtils.openAppSettings(TransferSampleActivity.this, 12309);
                    }
                });
                dialog.show();
            }
        }

        ImageView back = findViewById(R.id.iv_back);
        ivAlbum = findViewById(R.id.iv_album);
        ivPreview = findViewById(R.id.iv_preview);
        btnUpload = findViewById(R.id.btn_upload);
        layoutPreview = this.findViewById(R.id.rl_preview);
        layoutPlaceholder = this.findViewById(R.id.rl_placeholder);
        // Must exist before any setPicUrl call, because that sends message 1 through it.
        this.handler = new WeakHandler(this);
        tvTip = this.findViewById(R.id.tv_tip);
        tvTip.setText(HtmlCompat.fromHtml(getString(R.string.transfer_sample_tip), HtmlCompat.FROM_HTML_MODE_COMPACT));
        // 定位加载
        locationHelper = new LocationHelper(mContext);
        // The outcome of request code 3 comes back through onRequestPermissionsResult, which first
        // passes it to PermissionUtils.
        PermissionUtils.requestPermissions(this, locationPermissions, 3, new TransferPermissionListener(this));
        // 图像加载弹窗处理
        windowParams = getWindow().getAttributes();
        anchorView = findViewById(android.R.id.content).getRootView();
        View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.popuplayout, null);
        // The root view is passed as the initial content and replaced by the inflated layout on
        // the next line. Width matches the parent, height wraps the content, and focusable true
        // lets the popup take touches and back presses.
        this.popupWindow = new PopupWindow(anchorView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setContentView(popupWindowView);
        // These three views are looked up in the inflated popup layout, not in the activity
        // layout.
        tvCamera = popupWindowView.findViewById(R.id.tv_camera);
        tvAlbum = popupWindowView.findViewById(R.id.tv_album);
        tvCancel = popupWindowView.findViewById(R.id.tv_cancel);
    }

    @Override
    public void initListeners() {
        // Until the first fix arrives, latitude and longitude stay 0 and are submitted as 0.
        locationHelper.listener = new TransferSampleLocationListener(this);
        layoutPlaceholder.setOnClickListener(new TransferSampleClickListener(this));
        ivAlbum.setOnClickListener(new TransferSampleStartClickListener(this));
        ivPreview.setOnClickListener(new TransferSampleShareListener(this));
        btnUpload.setOnClickListener(new TransferSampleClickListener2(this));
        // 弹窗处理: camera capture (request code 1) and gallery pick (request code 2)
        tvCamera.setOnClickListener(new TransferSampleGalleryClickListener(this));
        tvAlbum.setOnClickListener(new TransferSampleCameraClickListener(this));
        tvCancel.setOnClickListener(new TransferDialogCloseListener(this));
        popupWindow.setOnDismissListener(new TransferSampleDismissListener(this));

    }

    /**
     * Anchors the popup at bottom centre of the root view, then lowers window alpha to 0.6 so the
     * activity behind it is dimmed.
     */
    public void showPopup() {
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        windowParams.alpha = 0.6f;
        getWindow().setAttributes(windowParams);
    }

    public void showSubmitDialog() {
        dialog = AppUtils.createDialog(mContext, getString(R.string.submit_confirm_tip), getString(R.string.btn_cancel),
                getString(R.string.btn_submit), new TransferSampleCancelClickListener(this), new TransferSampleCloseClick(this));

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The confirm button builds a timestamped .jpg path under savePath, stores it in picturePath
     * and launches the camera with request code 1 and that file as EXTRA_OUTPUT. For example, a
     * time value of 1234 gives savePath + "1234.jpg". onActivityResult case 1 then reads the
     * picture back from picturePath.
     */
    public void showCameraDialog() {
        dialog = AppUtils.createDialog(mContext, mContext.getString(R.string.open_camera_title), mContext.getString(R.string.open_camera_manually),
                mContext.getString(R.string.btn_open_camera), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String fileName = System.currentTimeMillis() + ".jpg";
                        picturePath = new File(savePath, fileName).getPath();
                        Uri photoUri = Uri.fromFile(new File(picturePath));
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(openCameraIntent, 1);
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        // Every result reaches PermissionUtils first. The location branch runs only when the first
        // listed permission is coarse or fine location, so the code-1 camera and storage request
        // falls through, and only grantResult[0] decides the outcome.
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResult);
        if (grantResult.length > 0 && permissions.length > 0
                && (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]))) {
            // 如果用户同意了定位权限，那么加载定位数据
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts location updates as soon as the grant arrives, without waiting for
                // onResume.
                locationHelper.client.start();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (locationHelper == null) {
                            return;
                        }
                    }
                }, 500);
            } else {
                ToastUtils.showToast(mContext, getString(R.string.location_error));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera wrote to the picturePath chosen before launch, so the returned intent is
            // not read.
            case 1:
                if (resultCode == RESULT_OK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    layoutPreview.setVisibility(View.VISIBLE);
                    layoutPlaceholder.setVisibility(View.GONE);
                    AppUtils.loadRoundImage(mContext, AppUtils.dp2px(mContext, 4), new File(picturePath), ivPreview);
                    uploadImage();
                }
                break;

            case 2:
                // The gallery result's URI is resolved to a file path through MediaStore's DATA
                // column. A null cursor, no row, a missing column or a null value leaves path
                // null, and the pick is ignored without an upload.
                if (resultCode == RESULT_OK && null != data) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String path = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0) {
                                    path = cursor.getString(columnIndex);
                                }
                            }
                        } finally {
                            // The cursor is closed even if reading the column throws.
                            cursor.close();
                        }
                    }
                    if (path == null) {
                        break;
                    }
                    picturePath = path;
                    layoutPreview.setVisibility(View.VISIBLE);
                    layoutPlaceholder.setVisibility(View.GONE);
                    AppUtils.loadRoundImage(mContext, AppUtils.dp2px(mContext, 4), new File(picturePath), ivPreview);
                    uploadImage();
                }
                break;
        }
    }

    /**
     * Shows a loading indicator, then calls DownloadManager.startDownload with picturePath as
     * source and savePath as destination. The result goes to a TransferSampleCompressCallback
     * built with this activity.
     */
    public final void uploadImage() {
        Logger.info(TAG, "uploadImgToQN receiverImgPath=" + picturePath);
        String showMsg = getString(R.string.upload_picture);
        showLoading(showMsg);
        DownloadManager.getInstance().startDownload(mContext, picturePath, savePath, new TransferSampleCompressCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the settings screens opened with request
        // code 12309.
        if (locationHelper != null) {
            locationHelper.client.start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (handler != null) {
            // Clears any pending message 1 so no preview update runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        // locationHelper is not null-checked here, so this relies on initViews having run.
        locationHelper.stopLocation();
    }

    /**
     * Returns early when requestLocationPermission, called with request code 1, reports false.
     * Otherwise the body is built from the current fields, and setResult(RESULT_OK) is recorded
     * before the request is sent, so the result stays OK whatever the network outcome.
     */
    public void uploadSignInRecord(){
        if (!locationHelper.requestLocationPermission(this, 1)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        showLoading("");
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("pictureUrl", pictureUrl);
        map.put("snList", snList);
        map.put("token", AppInitHelper.getToken());
        setResult(RESULT_OK);
        // SchedulerTransformer is applied before subscribing, and success and error go to consumer
        // objects built with this activity.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).orderSendSample(AppUtils.toRequestBody(map))
                .compose(new SchedulerTransformer()).subscribe(new TransferSampleSuccessConsumer(this), new TransferSampleErrorConsumer(this));
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity reachable.
     * Message 1 calls showPreview only while the activity is still reachable, and other codes are
     * ignored.
     */
    static class WeakHandler extends Handler {

        public WeakReference<TransferSampleActivity> activityRef;

        public WeakHandler(TransferSampleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (this.activityRef.get() == null) {
                        return;
                    }
                    this.activityRef.get().showPreview();
                    break;
            }
        }
    }

    /**
     * Loads pictureUrl, the address rather than the local file, into the preview with 4 dp rounded
     * corners.
     */
    public void showPreview() {
        layoutPreview.setVisibility(View.VISIBLE);
        layoutPlaceholder.setVisibility(View.GONE);
        AppUtils.loadRoundImage(mContext, AppUtils.dp2px(mContext, 4), pictureUrl, ivPreview);
    }

    public static String getTag(TransferSampleActivity activity) {
        return activity.TAG;
    }

    public static Dialog getDialog(TransferSampleActivity activity) {
        return activity.dialog;
    }

    public static Dialog getNoLocationDialog(TransferSampleActivity activity) {
        return activity.noLocationDialog;
    }

    public static PopupWindow getPopupWindow(TransferSampleActivity activity) {
        return activity.popupWindow;
    }

    public static WindowManager.LayoutParams getWindowParams(TransferSampleActivity activity) {
        return activity.windowParams;
    }

    public static LocationHelper getLocationClient(TransferSampleActivity activity) {
        return activity.locationHelper;
    }

    /**
     * Overwrites the shared dialog field. Confirming opens GPS settings with request code 12309,
     * and cancel goes to a TransferSampleDismissClickListener.
     */
    public static void showGpsServiceDialog(TransferSampleActivity activity) {
        activity.dialog = AppUtils.createDialog(activity.mContext, activity.getString(R.string.goto_open_gps_hint), activity.getString(R.string.cancel),
                activity.getString(R.string.goto_setting), new TransferSampleDismissClickListener(activity), v -> {
                    activity.dialog.dismiss();
                    GpsChecker.openGpsSettings(activity, 12309);
                });
        activity.dialog.show();
    }

    /**
     * Confirming dismisses the prompt and opens app settings with request code 12309; the other
     * button gets a TransferSampleRetryClickListener.
     */
    public static void showNoLocationPermissionDialog(TransferSampleActivity activity) {
        activity.noLocationDialog = AppUtils.createDialog(activity.mContext, activity.getString(R.string.has_no_location_permission_hint), activity.getString(R.string.cancel),
                activity.getString(R.string.goto_setting), new TransferSampleRetryClickListener(activity), v -> {
                    activity.noLocationDialog.dismiss();
                    PermissionUtils.openAppSettings(activity, 12309);
                });
        activity.noLocationDialog.show();
    }

    public static void setLatitude(TransferSampleActivity activity, double latitude) {
        activity.latitude = latitude;
    }

    /**
     * Together with setLatitude, this is the only writer of the coordinates that
     * uploadSignInRecord submits.
     */
    public static void setLongitude(TransferSampleActivity activity, double longitude) {
        activity.longitude = longitude;
    }

    public static String getImageDirectory(TransferSampleActivity activity) {
        return activity.savePath;
    }

    // The camera writes to the file whose path setImagePath stored
    public static String getGalleryDir(TransferSampleActivity activity) {
        return activity.picturePath;
    }

    /**
     * Overwrites the local path that uploadImage later passes on.
     */
    public static void setImagePath(TransferSampleActivity activity, String path) {
        activity.picturePath = path;
    }

    // Stores the uploaded address and swaps the preview to it on the handler's thread
    public static void setPicUrl(TransferSampleActivity activity, String url) {
        activity.pictureUrl = url;
        activity.handler.sendEmptyMessage(1);
    }

    public static String getSampleImage(TransferSampleActivity activity) {
        return activity.pictureUrl;
    }

    public static ImageView getPreviewImage(TransferSampleActivity activity) {
        return activity.ivPreview;
    }

    public static View getContentLayout(TransferSampleActivity activity) {
        return activity.layoutPreview;
    }

    public static View getEmptyLayout(TransferSampleActivity activity) {
        return activity.layoutPlaceholder;
    }

    /**
     * Sets pictureUrl like setPicUrl but sends no message, so the preview is not refreshed.
     */
    public static void setKeyword(TransferSampleActivity activity, String url) {
        activity.pictureUrl = url;
    }

    /**
     * Returns the same field as getSampleImage.
     */
    public static String getSelectedSample(TransferSampleActivity activity) {
        return activity.pictureUrl;
    }

    /**
     * Goes through showSubmitDialog, so the confirmation dialog replaces whatever dialog was
     * stored before.
     */
    public static void showTransferDialog(TransferSampleActivity activity) {
        activity.showSubmitDialog();
    }

    /**
     * Only shows a toast asking for a different photo; it starts nothing.
     */
    public static void startSampleTransfer(TransferSampleActivity activity) {
        ToastUtils.showToast(activity.mContext, "请更换照片");
    }

    /**
     * Behaves the same as startSample. The null check covers calls made before initViews has built
     * the popup.
     */
    public static void handleTransferClick(TransferSampleActivity activity) {
        if (activity.popupWindow != null) {
            activity.showPopup();
        }
    }

    public static void startSample(TransferSampleActivity activity) {
        if (activity.popupWindow != null) {
            activity.showPopup();
        }
    }

    /**
     * Calls uploadSignInRecord directly, without the confirmation that showSubmitDialog shows.
     */
    public static void closeTransfer(TransferSampleActivity activity) {
        activity.uploadSignInRecord();
    }
}

