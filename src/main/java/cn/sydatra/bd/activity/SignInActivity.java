/*
 * Runs the clinic sign-in screen: it takes the branch id, name, address and an over-range state
 * from the intent, asks for location permission, and loads the sign-in reason list and three
 * config texts. Each location fix reaches onLocation, which stores the coordinates and address.
 * Once a reason is chosen and picUrl is set, onLocation also calls checkSignInRange to ask the
 * server about this position. A granted permission with pendingAction set to ACTION_PICK_PHOTO
 * opens the camera for imagePath, and onActivityResult compresses the photo into the preview
 * before uploadImage. Outside listener objects are built with this activity and share its fields
 * through the static accessors at the end.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.init.AppInitHelper;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.helper.CameraHelper;
import app.ui.helper.SaleDescriptionLoader;
import app.bd.listener.AppUtils;
import app.bd.listener.SignInCallbackListener;
import app.bd.listener.SignInCheckCallback;
import app.bd.listener.SignInCloseListener;
import app.bd.listener.SignInDataCallback;
import app.bd.listener.SignInDismissListener;
import app.bd.listener.SignInError;
import app.bd.listener.SignInErrorCallback;
import app.bd.listener.SignInErrorHandler;
import app.bd.listener.SignInLocationClickListener;
import app.bd.listener.SignInPermissionCallback;
import app.bd.listener.SignInPhotoClickListener;
import app.bd.listener.SignInPhotoCompressCallback;
import app.bd.listener.SignInPopupOpener;
import app.bd.listener.SignInRangeCallback;
import app.bd.listener.SignInRemarkTextWatcher;
import app.bd.listener.SignInRunnable;
import app.bd.listener.SignInSubmitClickListener;
import app.bd.listener.SignInSuccess;
import app.bd.listener.SignInSuccessCallback;
import app.main.bd.ui.SignInLocationCallback;
import app.main.bd.ui.SignInPresenter;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.download.DownloadManager;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.util.log.Logger;
import app.support.LogUtils;
import app.location.LocationManager2;
import app.location.callback.LocationCallback;
import app.location.gps.GpsChecker;

import cn.sydatra.bd.data.SigninCheckRespData;
import cn.sydatra.bd.data.SigninReasonData;
import cn.pelrino.spectrum.R;

import com.baidu.location.BDLocation;
import com.sydatra.base.view.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInActivity extends BaseActivity implements LocationCallback {
    /**
     * Requested together in initView under REQUEST_LOCATION_PERMISSION, and the outcome goes to
     * SignInPermissionCallback.
     */
    public static final String[] locationPermissions = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    public TextView submitView;
    public TextView clinicNameView;
    public TextView clinicAddressView;
    public TextView selectStoreView;
    public ImageView picImageView;
    public EditText remarkEdit;
    public TextView reasonLabel;
    public TextView picLabel;
    public TextView overRangeHintView;
    public TextView hintView;
    /**
     * Defaults to 0 when the intent has no such extra, and is sent as drugstoreBranchId by both
     * the range check and the submit request.
     */
    public int drugstoreBranchId;
    public String storeName;
    public String address;
    /**
     * 签到状态，0为常规签到，1时显示超范围提示
     */
    public int state;
    /**
     * Photo files are named by appending a millisecond time and a fixed suffix, for example
     * ".../spectrum/bd/order/123receiver_img.jpg".
     */
    public String imageDirectory = Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";
    /**
     * Removed from handler in onDestroy so it cannot run after the activity is gone; handler
     * itself is only assigned through setHandler.
     */
    public Runnable timeoutTask = new SignInRunnable(this);
    public double longitude;
    public double latitude;
    /**
     * Becomes true on the first usable fix in onLocation; handleLocationStopped shows its error
     * only while this is still false.
     */
    public boolean locationReady = false;
    /**
     * -1 means no reason is chosen yet, and canSubmit treats it as not ready.
     */
    public int reasonId = -1;
    /**
     * Stays empty until setPicUrl stores a value; canSubmit uses TextUtils.isEmpty, so a null here
     * also counts as no picture.
     */
    public String picUrl = "";
    public String note = "";
    public String locationAddress;
    public String imagePath;
    public String TAG = SignInActivity.class.getName();
    /**
     * Keeps "15" until setPageSize replaces it.
     */
    public String pageSize = "15";
    // 签到范围（米），来自配置文案 CLINIC_DIAG_ASSISTANT_SIGN_RANGE
    public String signRange;
    /**
     * Passed to CameraHelper when opening the camera and matched again in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_LOCATION_PERMISSION = 12308;
    private static final int REQUEST_ENABLE_GPS = 12308;
    public List<SigninReasonData> reasonList;
    public Dialog locationServiceDialog;
    public Dialog cameraServiceDialog;
    public Dialog signInDialog;
    public Dialog noPermissionDialog;
    private static final int ACTION_PICK_PHOTO = 2;
    /**
     * Holds 0 by default, so a permission grant opens the camera only after setPendingAction has
     * stored ACTION_PICK_PHOTO.
     */
    public int pendingAction = 0;
    public SignInPresenter presenter;
    public boolean destroyed;
    /**
     * Null until setHandler is called, which is why onDestroy checks it before removing callbacks.
     */
    public Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();

        // Missing int extras become 0 and missing string extras become null.
        drugstoreBranchId = getIntent().getIntExtra("drugstoreBranchId", 0);
        storeName = getIntent().getStringExtra("storeName");
        address = getIntent().getStringExtra("address");
        // Only 0 and 1 change the hint visibility in initView; the value is also sent unchanged as
        // "state" on submit.
        state = getIntent().getIntExtra("state", 0);
    }

    @Override
    public void initListener() {
        selectStoreView.setOnClickListener(new SignInPopupOpener(this));
        remarkEdit.addTextChangedListener(new SignInRemarkTextWatcher(this));
        // Relies on presenter having been created in initView; if this runs first, presenter is
        // still null.
        presenter.listAdapter.itemClickListener = new SignInLocationCallback(presenter, new SignInCallbackListener(this));
        submitView.setOnClickListener(new SignInSubmitClickListener(this));
        picImageView.setOnClickListener(new SignInPhotoClickListener(this));
    }

    @Override
    public void initView() {
        // Starts the location permission request before any view is looked up.
        PermissionUtils.requestPermissions(this, locationPermissions, REQUEST_LOCATION_PERMISSION, new SignInPermissionCallback(this));
        reasonLabel = findViewById(R.id.tv_sign_reasonLabel);
        picLabel = findViewById(R.id.tv_signin_pic_label);
        clinicNameView = findViewById(R.id.tv_clinic_name);
        clinicAddressView = findViewById(R.id.tv_clinic_address);
        overRangeHintView = findViewById(R.id.tv_signin_activity_overRangeHint);
        ScrollView scrollView = findViewById(R.id.sv_sign_sign_in_activity_content);
        remarkEdit = findViewById(R.id.edt_sign_sign_in_activity_visit_remark);
        selectStoreView = findViewById(R.id.tv_sign_sign_in_activity_select_store);
        hintView = findViewById(R.id.tv_signin_activity_hint);
        picImageView = findViewById(R.id.img_sign_sign_in_activity_visit_remark);
        submitView = findViewById(R.id.tv_sign_sign_in_activity_submit);
        presenter = new SignInPresenter(this);
        // Concatenating with "" turns a null name or address into the text "null" rather than
        // failing.
        clinicNameView.setText("" + storeName);
        clinicAddressView.setText("" + address);
        // The label is built as HTML so the red asterisk marks the field as required.
        reasonLabel.setText(Html.fromHtml(getString(R.string.sign_in_reason) + "<font color=\"#F33B3B\">*</font>"));
        picLabel.setText(Html.fromHtml(getString(R.string.sign_in_picture) + "<font color=\"#F33B3B\">*</font>"));

        // Any state other than 0 or 1 leaves the hint as the layout defines it.
        if (state == 0) {
            overRangeHintView.setVisibility(View.GONE);
        } else if (state == 1) {
            overRangeHintView.setVisibility(View.VISIBLE);
        }

        // The reason list request carries only the token; its result goes to SignInDataCallback
        // and failures go to SignInErrorCallback.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppInitHelper.getToken());
        LogUtils.schedule(RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .getReasonSelectListForSign(AppUtils.toRequestBody((Map<String, Object>) map)))
                .subscribe(new SignInDataCallback(this), new SignInErrorCallback(this));

        // Loads the regular, interval and range texts in one call, and SignInRangeCallback
        // receives them.
        SaleDescriptionLoader.loadDescriptions(new String[]{"CLINIC_DIAG_ASSISTANT_SIGN_REGULAR", "CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL",
                                                            "CLINIC_DIAG_ASSISTANT_SIGN_RANGE"}, new SignInRangeCallback(this));
    }

    /**
     * Both parts are needed: reasonId 3 with an empty picUrl gives false, and reasonId -1 with a
     * URL also gives false.
     */
    public final boolean canSubmit() {
        return reasonId != -1 && !TextUtils.isEmpty(picUrl);
    }

    /**
     * Sends every collected field at once. If no fix has arrived, latitude and longitude are still
     * 0.0 and locationAddress is null. The same map is also handed to SignInSuccess.
     */
    public final void submitSignIn() {
        Map<String, Object> map = new HashMap<>();
        map.put("drugstoreBranchId", (Object) drugstoreBranchId);
        map.put("latitude", (Object) latitude);
        map.put("longitude", (Object) longitude);
        map.put("note", note);
        map.put("picUrl", (Object) picUrl);
        map.put("reason", (Object) reasonId);
        map.put("state", (Object) state);
        map.put("address", (Object) locationAddress);
        map.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .submitSign(AppUtils.toRequestBody((Map<String, Object>) map))
                .compose(new SchedulerTransformer()).subscribe(new SignInSuccess(this, (HashMap) map), new SignInError(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requestCode is not checked. From API 28 on, only the first result decides the
        // branch; on older versions the first two must both be granted.
        if (Build.VERSION.SDK_INT >= 28) {
            if (grantResults.length <= 0) return;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingAction == ACTION_PICK_PHOTO) {
                    imagePath = imageDirectory + System.currentTimeMillis() + "receiver_img.jpg";
                    CameraHelper.requestStoragePermission(this, REQUEST_PHOTO, imagePath);
                }
            } else {
                // shouldShowRequestPermissionRationale returns false once the user has blocked
                // further prompts, so the dialog directs them to the app settings instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    showCameraPermissionDialog("相机权限");
                }
            }
        } else {
            // Fewer than two results (for example an empty array from a cancelled request) end the
            // method with no action.
            if (grantResults.length <= 0 || grantResults.length < 2) return;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (pendingAction == ACTION_PICK_PHOTO) {
                    imagePath = imageDirectory + System.currentTimeMillis() + "receiver_img.jpg";
                    CameraHelper.requestStoragePermission(this, REQUEST_PHOTO, imagePath);
                }
            } else {
                // Nothing is shown only when a rationale is still possible for both permissions;
                // otherwise the settings dialog explains what is missing.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) {
                } else {
                    showCameraPermissionDialog("相机权限和读写手机存储权限");
                }
            }
        }
    }

    /**
     * 上传图片
     */
    public final void uploadImage() {
        Logger.d(TAG, LogUtils.messageBuilder("uploadImgToQN receiverImgPath=").append(imagePath).toString());
        // The loading message stays up until code outside this class calls hideLoading.
        showLoading(getString(R.string.pic_uploading));
        DownloadManager.getInstance().startDownload(context, imagePath, imageDirectory, new SignInPhotoCompressCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera, is ignored, and picUrl
        // stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    try {
                        // Compresses the photo at imagePath with option 4.0f and shows it in
                        // picImageView. Because uploadImage sits in the same try, an exception
                        // here skips the upload.
                        AppUtils.compressImage(context, AppUtils.compressOption(context, 4.0f), new File(imagePath), picImageView);
                        uploadImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The argument names the missing permissions and is inserted into the hint with String.format.
     * Confirm dismisses the dialog and opens the app's settings page.
     */
    public final void showCameraPermissionDialog(String s) {
        // The cancel button is handled by SignInCloseListener.
        cameraServiceDialog = AppUtils.showDialog(context, String.format(getString(R.string.sign_in_camera_service_hint), s), getString(R.string.cancel), getString(R.string.confirm), new SignInCloseListener(this), v -> {
            cameraServiceDialog.dismiss();
            PermissionUtils.openAppSettings(this, 12309);
        });
        cameraServiceDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = false;

        // Both checks guard against the task or the handler never having been set.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        if (noPermissionDialog != null) {
            noPermissionDialog.dismiss();
        }
        // Unregisters this activity so that onLocation is no longer called after destruction.
        LocationManager2.removeListener(this);
    }

    public final void checkSignInRange() {
        // The check result passes through SignInSuccessCallback, which holds this
        // SignInCheckCallback; failures go to SignInErrorHandler.
        SignInCheckCallback callback = new SignInCheckCallback(this);
        Map<String, Object> map = new HashMap<>();
        map.put("drugstoreBranchId", (Object) drugstoreBranchId);
        map.put("latitude", (Object) latitude);
        map.put("longitude", (Object) longitude);
        map.put("token", AppInitHelper.getToken());
        LogUtils.schedule(RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .checkStateForSign(AppUtils.toRequestBody((Map<String, Object>) map)))
                .subscribe(new SignInSuccessCallback(this, callback), new SignInErrorHandler(this));
    }

    @Override
    public void onLocation(BDLocation location) {
        // A null location is ignored.
        if (location != null) {
            // On a network timeout the earlier coordinates are kept and locationReady is left
            // unchanged.
            if (BDLocation.TypeNetWorkException == location.getLocType()) {
                ToastUtils.showToast(this, "网络连接超时");
                return;
            }
            if (location.getLocType() == BDLocation.TypeCriteriaException || location.getLocType() == BDLocation.TypeServerError) {
                // The dialog is built only once and shown again on each later criteria or server
                // error.
                if (locationServiceDialog == null) {
                    locationServiceDialog = AppUtils.showDialog(context, getString(R.string.sign_in_location_service_hint), getString(R.string.no_open), getString(R.string.goto_open), new SignInDismissListener(this), v -> {
                        locationServiceDialog.dismiss();
                        GpsChecker.requestEnable(this, REQUEST_ENABLE_GPS);
                    });
                }
                locationServiceDialog.show();
            } else {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationAddress = location.getAddrStr();
                float mockProb = location.getMockGpsProbability();
                locationReady = true;
                Log.e(TAG, location.getLatitude() + "  : " + location.getLongitude() + "   checkSubmitBtnState()" + canSubmit());
                // Without a reason and a picture the coordinates are only stored, for use by a
                // later check or submit.
                if (!canSubmit()) return;
                checkSignInRange();
            }
        }
    }

    /**
     * The dialog is stored on the activity so onDestroy can dismiss it. Confirm opens the app's settings page.
     */
    public static void showNoLocationPermissionDialog(SignInActivity activity) {
        activity.noPermissionDialog = AppUtils.showDialog(activity.context, activity.getString(R.string.has_no_location_permission_hint), activity.getString(R.string.no_open), activity.getString(R.string.goto_open), new SignInLocationClickListener(activity), v -> {
            activity.noPermissionDialog.dismiss();
            PermissionUtils.openAppSettings(activity, 12309);
        });
        activity.noPermissionDialog.show();
    }

    public interface SignInListener {
        void onCheckResult(SigninCheckRespData data);
    }

    /**
     * The static accessors below let the listener classes read and write this activity's fields.
     */
    public static String getTag(SignInActivity activity) {
        return activity.TAG;
    }

    public static SignInPresenter getPresenter(SignInActivity activity) {
        return activity.presenter;
    }

    public static Handler getHandler(SignInActivity activity) {
        return activity.handler;
    }

    public static void setHandler(SignInActivity activity, Handler handler) {
        activity.handler = handler;
    }

    public static TextView getHintView(SignInActivity activity) {
        return activity.hintView;
    }

    public static TextView getSubmitView(SignInActivity activity) {
        return activity.submitView;
    }

    public static String getImageDirectory(SignInActivity activity) {
        return activity.imageDirectory;
    }

    public static String getImagePath(SignInActivity activity) {
        return activity.imagePath;
    }

    public static void setImagePath(SignInActivity activity, String imagePath) {
        activity.imagePath = imagePath;
    }

    public static String getPicUrl(SignInActivity activity) {
        return activity.picUrl;
    }

    public static void setPicUrl(SignInActivity activity, String picUrl) {
        activity.picUrl = picUrl;
    }

    public static int getReasonId(SignInActivity activity) {
        return activity.reasonId;
    }

    public static void setReasonId(SignInActivity activity, int reasonId) {
        activity.reasonId = reasonId;
    }

    public static List<SigninReasonData> getReasonList(SignInActivity activity) {
        return activity.reasonList;
    }

    public static void setReasonList(SignInActivity activity, List<SigninReasonData> reasonList) {
        activity.reasonList = reasonList;
    }

    public static void setNote(SignInActivity activity, String note) {
        activity.note = note;
    }

    // pageSize holds the sign-in interval (minutes) from the config text
    public static String getPageSize(SignInActivity activity) {
        return activity.pageSize;
    }

    public static void setPageSize(SignInActivity activity, String pageSize) {
        activity.pageSize = pageSize;
    }

    /**
     * Stores the given text into signRange.
     */
    public static void passThrough(SignInActivity activity, String signRange) {
        activity.signRange = signRange;
    }

    public static Dialog getSignInDialog(SignInActivity activity) {
        return activity.signInDialog;
    }

    public static void setSignInDialog(SignInActivity activity, Dialog dialog) {
        activity.signInDialog = dialog;
    }

    public static Dialog getCameraServiceDialog(SignInActivity activity) {
        return activity.cameraServiceDialog;
    }

    public static Dialog getLocationServiceDialog(SignInActivity activity) {
        return activity.locationServiceDialog;
    }

    public static Dialog getNoPermissionDialog(SignInActivity activity) {
        return activity.noPermissionDialog;
    }

    public static boolean isLocationReady(SignInActivity activity) {
        return activity.locationReady;
    }

    public static void setLocationReady(SignInActivity activity, boolean locationReady) {
        activity.locationReady = locationReady;
    }

    public static void setPendingAction(SignInActivity activity, int pendingAction) {
        activity.pendingAction = pendingAction;
    }

    public static boolean canSubmit(SignInActivity activity) {
        return activity.canSubmit();
    }

    public static void checkSignInRange(SignInActivity activity) {
        activity.checkSignInRange();
    }

    public static void submitSignIn(SignInActivity activity) {
        activity.submitSignIn();
    }

    // The 60 s wait for a location fix ran out
    public static void handleLocationStopped(SignInActivity activity) {
        // Once a fix has arrived this does nothing, so a late timeout does not hide a loading
        // dialog shown for some other reason.
        if (!activity.locationReady) {
            activity.hideLoading();
            ToastUtils.showToast(activity, activity.getString(R.string.location_error));
        }
    }
}
