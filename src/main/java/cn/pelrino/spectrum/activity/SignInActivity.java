/*
 * Drives a single sign-in screen for one store. The launching Intent supplies the branch id, store
 * name, address and state, and initView then starts location tracking, fetches the sign-in reasons
 * and loads three sign-in config keys. Location fixes arrive in onReceiveLocation, which stores
 * the coordinates and, once canSubmit holds, asks the server for branch info. A photo taken with
 * the camera comes back through onActivityResult and is uploaded by uploadImage. The listener,
 * consumer and callback objects are all handed this activity, so they can reach its public fields.
 * onDestroy removes the retry runnable, unregisters from location updates and stops the event
 * pipeline thread.
 */
package cn.pelrino.spectrum.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import core.base.util.CommonUtils;
import core.base.upload.UploadManager;
import core.base.net.api.ApiClient;
import core.base.net.api.ResponseTransformer;
import core.base.session.AppSession;
import core.base.tools.ToastHelper;
import core.base.tools.log.Logger;
import core.base.app.callback.SignInBranchCallback;
import core.base.app.callback.SignInLocationCancelListener;
import core.base.app.callback.SignInPermissionCancelListener;
import core.base.app.callback.SignInRetryRunnable;
import core.base.app.callback.SignInPhotoClickListener;
import core.base.app.callback.SignInNoteWatcher;
import core.base.app.callback.SignInLocationHelperListener;
import core.base.app.callback.SignInSubmitClickListener;
import core.base.app.callback.SignInImageClickListener;
import core.base.app.callback.SignInUploadCallback;
import core.base.app.callback.SignInReasonsConsumer;
import core.base.app.callback.SignInReasonsErrorConsumer;
import core.base.app.callback.SignInBranchConsumer;
import core.base.app.callback.SignInBranchErrorConsumer;
import core.base.app.callback.SignInSubmitConsumer;
import core.base.app.callback.SignInSubmitErrorConsumer;
import core.base.app.callback.SignInConfigCallback;
import core.base.app.event.pipeline.EventPipeline;
import core.base.app.util.ConfigRegistry;
import core.base.app.util.DialogUtil;
import core.base.app.util.PopupHelper;
import core.base.app.location.LocationCallback;
import core.base.app.location.LocationHelper;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.SigninReasonData;

import com.baidu.location.BDLocation;
import com.gp.base.BaseApplication;

import lib.helper.common.util.ParamUtils;
import lib.location.service.LocationService;
import lib.location.service.listener.LocationListener;
import lib.location.service.settings.PermissionChecker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements LocationListener so that LocationService.register(this) delivers fixes to
 * onReceiveLocation.
 */
public class SignInActivity extends BaseActivity implements LocationListener {
    public int drugstoreBranchId;
    public String storeName;
    public String address;
    /**
     * Read from the Intent. In initView 1 shows the photo label and 0 hides it, and submitSignIn
     * sends it unchanged as the state parameter.
     */
    public int state = 0;
    public double latitude;
    public double longitude;
    /**
     * Starts as an empty string rather than null, so submitSignIn never puts a null note into its
     * parameters.
     */
    public String note = "";
    /**
     * -1 means no reason has been chosen yet, and canSubmit stays false while it holds.
     */
    public int reason = -1;
    public List<SigninReasonData> reasons;
    /**
     * Empty until an upload fills it; canSubmit treats an empty value as no photo.
     */
    public String picUrl = "";
    public EventPipeline pipeline;

    public TextView noteLabelView;

    public TextView reasonLabelView;

    public TextView storeNameView;

    public TextView addressView;

    public TextView picLabelView;

    public EditText noteEdit;

    public TextView photoButton;

    public TextView locationTextView;

    public ImageView photoImageView;

    public TextView submitButton;

    public String locationAddress;

    public LocationHelper locationManager;

    public Dialog locationDialog;

    public Dialog permissionDialog;

    /**
     * Set true only after a fix that passes the error-type checks in onReceiveLocation.
     */
    public boolean locationReady = false;

    public Dialog uploadDialog;

    /**
     * May be null; onDestroy checks it before removing retryRunnable.
     */
    public Handler handler;

    /**
     * Built in onRequestPermissionsResult as orderDir plus the current millis plus
     * "receiver_img.jpg", so a clock reading of 123456 gives orderDir + "123456receiver_img.jpg".
     * onActivityResult and uploadImage read it back.
     */
    public String receiverImgPath;

    public boolean active;

    /**
     * Lies under external storage and serves both as the folder for camera photos and as the
     * target folder passed to the upload.
     */
    public String orderDir = Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";

    /**
     * Removed from handler in onDestroy so that a queued retry does not run after the activity is
     * gone.
     */
    public Runnable retryRunnable = new SignInRetryRunnable(this);

    public String TAG = SignInActivity.class.getName();

    public String signInterval = "15";

    // 1: location permission requested, 2: camera permission requested
    public int pendingAction = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signin;
    }

    @Override
    public void initData() {
        // Missing int extras fall back to 0 and missing string extras to null.
        Intent intent = getIntent();
        drugstoreBranchId = intent.getIntExtra("drugstoreBranchId", 0);
        storeName = intent.getStringExtra("storeName");
        address = intent.getStringExtra("address");
        state = intent.getIntExtra("state", 0);
    }

    /**
     * 请求定位权限并开始监听当前位置。
     */
    private void requestLocation() {
        // The system permission prompt is shown only on API 23+ when either location permission is
        // denied. Its answer returns through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 12308);
        }
        // Set on every call, prompt or not, so that a later permission result is routed to the
        // location branch.
        pendingAction = 1;
        LocationService.register(this);
    }

    @Override
    public void initView() {
        // Started before the views are bound, so the location request is already in flight while
        // the rest of the screen is set up.
        requestLocation();
        noteLabelView = findViewById(R.id.tv_label_hint);
        reasonLabelView = findViewById(R.id.tv_reason_label);
        storeNameView = findViewById(R.id.tv_store_name);
        addressView = findViewById(R.id.tv_address);

        picLabelView = findViewById(R.id.tv_upsign_label);
        ScrollView scrollView = findViewById(R.id.activity_signin_scrollview);
        noteEdit = findViewById(R.id.edit_note);
        photoButton = findViewById(R.id.btn_add_photo);
        locationTextView = findViewById(R.id.tv_location);
        photoImageView = findViewById(R.id.iv_photo);
        submitButton = findViewById(R.id.btn_submit);
        locationManager = new LocationHelper(this);
        // The "" + prefix turns a null extra into the text "null" instead of throwing.
        storeNameView.setText("" + storeName);
        addressView.setText("" + address);
        // The label is parsed as HTML so that a red asterisk can be appended to mark the field as
        // required.
        noteLabelView.setText(Html.fromHtml(getString(R.string.hint_input_signin_note) + "<font color=\"#F33B3B\">*</font>"));
        reasonLabelView.setText(Html.fromHtml(getString(R.string.reason_signed_absent) + "<font color=\"#F33B3B\">*</font>"));
        // Only states 0 and 1 change the label's visibility; any other value leaves the layout
        // default.
        if (state == 0) {
            picLabelView.setVisibility(View.GONE);
        } else if (state == 1) {
            picLabelView.setVisibility(View.VISIBLE);
        }

        Map<String, Object> param = new HashMap<>();
        param.put("token", AppSession.getToken());
        // The reasons request goes through applySchedulers. Results go to SignInReasonsConsumer
        // and failures to SignInReasonsErrorConsumer, and both hold this activity.
        ParamUtils.applySchedulers(ApiClient.ApiServiceHolder.instance.getService().getSignInReasons(CommonUtils.buildParams(param)))
                    .subscribe(
                    new SignInReasonsConsumer(this),
                    new SignInReasonsErrorConsumer(this));
        // Requests three sign-in config keys in one call; SignInConfigCallback receives the
        // values.
        ConfigRegistry.loadConfigs(new String[]{"CLINIC_DIAG_ASSISTANT_SIGN_REGULAR", "CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL", "CLINIC_DIAG_ASSISTANT_SIGN_RANGE"}, new SignInConfigCallback(this));

        // Created at the end of initView. onDestroy stops its thread if it was started and only
        // logs if it was not.
        pipeline = new EventPipeline("SignInActivity-AsyncEventPipeline");
    }

    @Override
    public void initListener() {
        photoButton.setOnClickListener(new SignInPhotoClickListener(this));
        noteEdit.addTextChangedListener(new SignInNoteWatcher(this));
        // Wraps the listener so that results from LocationHelper reach
        // SignInLocationHelperListener.
        locationManager.delegate.listener = new LocationCallback(locationManager, new SignInLocationHelperListener(this));
        submitButton.setOnClickListener(new SignInSubmitClickListener(this));
        photoImageView.setOnClickListener(new SignInImageClickListener(this));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored without any message.
        if (location != null) {
            // Type 63 shows a network-timeout toast and keeps the previous coordinates.
            if (location.getLocType() == 63) {
                ToastHelper.show(this, "网络连接超时");
                return;
            }
            // location types 62 and 167: no location could be obtained
            if (location.getLocType() == 62
                    || location.getLocType() == 167) {
                // The dialog is built once and reused on later failed fixes. Its positive button
                // dismisses it and asks for permission again with request code 12308.
                if (locationDialog == null) {
                    locationDialog = DialogUtil.createDialog(context,
                            getString(R.string.text_unable_obtain_location), getString(2131689798), getString(R.string.got_it),
                            new SignInLocationCancelListener(this),
                            v -> {
                                locationDialog.dismiss();
                                PermissionChecker.requestPermission(this, 12308);
                            });
                }
                locationDialog.show();
                return;
            }


            // Only a fix that passed the error checks gets here, so the coordinates and the
            // address always come from the same fix.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            locationAddress = location.getAddrStr();
            location.getMockGpsProbability();

            locationReady = true;

            Log.e(TAG, location.getLatitude() + "  : " + location.getLongitude() + "   checkSubmitBtnState()" + canSubmit());
            // Branch info is requested only when a reason is chosen and a photo URL is present.
            // For example, reason 2 with an empty picUrl returns here after storing the
            // coordinates.
            if (!canSubmit()) {
                return;
            }
            loadBranchInfo();
        }
    }

    /**
     * Sends the branch id with the latest stored coordinates. SignInBranchConsumer gets the
     * response together with a SignInBranchCallback, and SignInBranchErrorConsumer gets any
     * failure.
     */
    public final void loadBranchInfo() {
        SignInBranchCallback callback = new SignInBranchCallback(this);
        Map<String, Object> params = new HashMap<>();
        params.put("drugstoreBranchId", drugstoreBranchId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("token", AppSession.getToken());

        ParamUtils.applySchedulers(ApiClient.ApiServiceHolder.instance.getService().getBranchInfo(CommonUtils.buildParams(params)))
                .subscribe(new SignInBranchConsumer(this, callback), new SignInBranchErrorConsumer(this));
    }

    /**
     * Posts every field collected on the screen. Unlike the reason and branch requests, it goes
     * through ResponseTransformer via compose instead of applySchedulers.
     */
    public final void submitSignIn() {
        Map<String, Object> params = new HashMap<>();
        params.put("drugstoreBranchId", drugstoreBranchId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("note", note);
        params.put("picUrl", picUrl);
        params.put("reason", reason);
        params.put("state", state);
        // locationAddress is still null if no successful fix has arrived.
        params.put("address", locationAddress);
        params.put("token", AppSession.getToken());

        ApiClient.ApiServiceHolder.instance.getService().signIn(CommonUtils.buildParams(params))
                .compose(new ResponseTransformer()).subscribe(new SignInSubmitConsumer(this), new SignInSubmitErrorConsumer(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1: photo taken with the camera
            if (requestCode == 1) {
                try {
                    // Shows the captured file with a 4dp value converted to pixels, then starts
                    // the upload. An exception from either step is only printed, so no upload
                    // follows a failed load.
                    CommonUtils.loadImage(context, CommonUtils.dip2px(context, 4.0F), new File(receiverImgPath), photoImageView);
                    uploadImage();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public final void uploadImage() {
        Logger.info(TAG, ParamUtils.newStringBuilder("uploadImgToQN receiverImgPath=").append(receiverImgPath).toString());
        // The loading indicator is shown before the upload starts, and SignInUploadCallback
        // receives this activity to handle the outcome.
        showLoading(getString(R.string.hint_uploading));
        UploadManager.getInstance().upload(context, receiverImgPath, orderDir, new SignInUploadCallback(this));
    }

    /**
     * True only when reason is not -1 and picUrl is non-empty. For example, reason 0 with picUrl
     * "a" gives true, while reason -1 gives false whatever the photo.
     */
    public final boolean canSubmit() {
        return reason != -1 && !TextUtils.isEmpty(picUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the location service and pipeline are torn down.
        active = false;
        if (handler != null && retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }

        LocationService.unregister(this);
        if (pipeline != null) {
            // Only a started pipeline has its thread stopped: the started flag is cleared first,
            // then the thread is interrupted and told to quit safely.
            if (pipeline.started) {
                pipeline.started = false;
                pipeline.thread.interrupt();
                pipeline.thread.quitSafely();
            } else {
                Log.e("AsyncEventPipeline", pipeline.name + ": pipeline not started");
            }
            // Clearing the field makes any later run of this block a no-op.
            pipeline = null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On API 28 and above only the first grant result is checked. Below that, at least two
        // results are required and both must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (grantResults.length <= 0) return;
            boolean allow = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (allow) {
                if (pendingAction == 2) {
                    // Camera branch: builds a time-stamped path in orderDir and launches the
                    // camera with request code 1, which onActivityResult matches.
                    receiverImgPath = orderDir + System.currentTimeMillis() + "receiver_img.jpg";
                    CommonUtils.takePhoto(this, 1, receiverImgPath);
                } else if (pendingAction == 1) {
                    // Location branch: creates the shared LocationService with the application
                    // context or rebinds the existing one, prepares it, clears the last fix and
                    // restarts the client so that a fresh location is delivered.
                    BaseApplication application = BaseApplication.instance;
                    LocationService service = LocationService.instance;
                    if (service == null) {
                        LocationService.instance = new LocationService(application);
                    } else {
                        service.setContext(application);
                    }
                    LocationService.prepare();
                    LocationService current = LocationService.instance;
                    current.lastLocation = null;
                    current.client.start();
                }
            } else {
                // When the user has chosen not to be asked again, the rationale check returns
                // false and a dialog pointing to the app settings is shown instead.
                boolean isNeverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(
                        this, permissions[0]);
                if (isNeverAsk) {
                    showPermissionDialog("相机权限");
                }
            }
        } else {
            if (grantResults.length > 0) {
                // With fewer than two results the method returns without doing anything.
                if (grantResults.length < 2) return;
                boolean allow = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readWriteAllow = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (allow && readWriteAllow) {
                    // On this path only pendingAction 2 leads to an action.
                    if (pendingAction == 2) {
                        receiverImgPath = orderDir + System.currentTimeMillis() + "receiver_img.jpg";
                        CommonUtils.takePhoto(this, 1, receiverImgPath);
                    }
                } else {
                    // The settings dialog appears if either of the two permissions has been
                    // permanently refused.
                    boolean isNeverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permissions[0])
                            || !ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permissions[1]);
                    if (isNeverAsk) {
                        showPermissionDialog("相机权限和读写手机存储权限");
                    }

                }
            }
        }
    }


    /**
     * Puts the permission name into the detail text. The positive button dismisses the dialog and
     * opens app settings, and the negative button goes to SignInPermissionCancelListener. Each
     * call builds a new dialog and stores it in permissionDialog.
     */
    public final void showPermissionDialog(String permissionText) {
        permissionDialog = DialogUtil.createDialog(context,
                String.format(getString(R.string.hint_permission_detail), permissionText),
                getString(R.string.overruling), getString(R.string.goto_set),
                new SignInPermissionCancelListener(this), v -> {
                    permissionDialog.dismiss();
                    PopupHelper.getInstance(context).openSettings();
                });
        permissionDialog.show();
    }
}
