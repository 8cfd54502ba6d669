/*
 * Settings screen. initView binds the rows and asks for storage write permission, initListener
 * attaches a click listener to each row and to the logout text, and loadData fires two requests:
 * an app-version check and a business-card fetch. Their consumers receive the activity and use the
 * static getters and setters to update the version and user-center fields. The static helpers show
 * the logout confirmation, build the user-center dialog and start logout. All of them share the
 * single dialog field, which onDestroy dismisses.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.init.AppInitHelper;
import app.login.LoginManager;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.helper.LoadingDismissClickListener;
import app.ui.helper.ProfileRefreshClickListener;
import app.bd.listener.AppUtils;
import app.bd.listener.LogoutCallback;
import app.bd.listener.SettingsAgreementClickListener;
import app.bd.main.listener.SettingsCancelClickListener;
import app.bd.listener.SettingsClickListener;
import app.bd.listener.SettingsClickListener2;
import app.bd.listener.SettingsDismissClickListener;
import app.bd.listener.SettingsErrorCallback;
import app.bd.listener.SettingsPrivacyClickListener;
import app.bd.listener.SettingsUpdateClickListener;
import app.bd.main.listener.SettingsUserCenterConsumer;
import app.bd.listener.SettingsVersionConsumer;
import app.bd.listener.SettingsVersionErrorConsumer;
import app.net.client.RetrofitClient;
import app.support.LogUtils;

import cn.sydatra.bd.data.UserCenterData;
import cn.sydatra.bd.data.VersionInfoData;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends BaseActivity{

    /**
     * Holds whichever dialog was shown last, logout or user center, so only that one is dismissed
     * in onDestroy.
     */
    public Dialog dialog;

    /**
     * Starts as an empty instance, so showUserCenterDialog has a non-null object to read before
     * setUserCenterData replaces it.
     */
    public UserCenterData userCenterData = new UserCenterData();

    public TextView versionInfoText;
    public RelativeLayout versionNextLayout;
    public RelativeLayout agreementLayout;//用户协议
    public RelativeLayout privacyLayout;//隐私政策
    public RelativeLayout userCenterLayout;
    public TextView logoutText;

    // 用户中心信息

    public TextView usernameText; //姓名
    public TextView telText; //联系方式
    public ImageView miniCodeImage;//微信小程序码

    public VersionInfoData versionInfo;

    public View newOrderPoint;

    public static VersionInfoData setVersionInfo(SettingsActivity activity, VersionInfoData versionInfo) {
        activity.versionInfo = versionInfo;
        return versionInfo;
    }

    public static TextView getVersionInfoText(SettingsActivity activity) {
        return activity.versionInfoText;
    }

    public static VersionInfoData getVersionInfo(SettingsActivity activity) {
        return activity.versionInfo;
    }

    public static Dialog getDialog(SettingsActivity activity) {
        return activity.dialog;
    }

    public static UserCenterData getUserCenterData(SettingsActivity activity) {
        return activity.userCenterData;
    }

    public static TextView getUsernameText(SettingsActivity activity) {
        return activity.usernameText;
    }

    public static TextView getTelText(SettingsActivity activity) {
        return activity.telText;
    }

    public static ImageView getMiniCodeImage(SettingsActivity activity) {
        return activity.miniCodeImage;
    }

    public static View getNewOrderPoint(SettingsActivity activity) {
        return activity.newOrderPoint;
    }

    public static UserCenterData setUserCenterData(SettingsActivity activity, UserCenterData userCenterData) {
        activity.userCenterData = userCenterData;
        return userCenterData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_activity;
    }

    @Override
    public void initView() {
        versionNextLayout = findViewById(R.id.iv_verison_next);
        newOrderPoint = findViewById(R.id.v_order_new_point);
        versionInfoText = findViewById(R.id.tv_version_info);
        logoutText = findViewById(R.id.tv_login_out);
        agreementLayout = findViewById(R.id.agreement_view);
        privacyLayout = findViewById(R.id.privacy_view);
        userCenterLayout = findViewById(R.id.user_center_layout);

        usernameText  = findViewById(R.id.tv_username);
        telText  = findViewById(R.id.tv_tel);
        miniCodeImage  = findViewById(R.id.iv_minicode);
        // Runtime permissions exist only from API 23. Below that the permission is granted at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is what onRequestPermissionsResult would receive for this
                // request.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    @Override
    public void initListener() {
        userCenterLayout.setOnClickListener(new SettingsClickListener(this));
        logoutText.setOnClickListener(new SettingsClickListener2(this));
        versionNextLayout.setOnClickListener(new SettingsUpdateClickListener(this));
        agreementLayout.setOnClickListener(new SettingsAgreementClickListener(this));
        privacyLayout.setOnClickListener(new SettingsPrivacyClickListener(this));
    }

    @Override
    public void loadData() {
        Map<String, Object> versionParam = new HashMap<>();
        versionParam.put("appType", 1);
        versionParam.put("deviceType", 1);
        versionParam.put("token", AppInitHelper.getToken());
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).checkAppVersion(AppUtils.buildRequestBody(versionParam)))
                .subscribe(new SettingsVersionConsumer(this), new SettingsVersionErrorConsumer(this));


        // The loading indicator is started only around the business-card request, not the version
        // check.
        showLoading("");
        Map<String, Object> infoParam = new HashMap<>();
        infoParam.put("token", AppInitHelper.getToken());
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getBusinessCard(AppUtils.buildRequestBody(infoParam)))
                .subscribe(new SettingsUserCenterConsumer(this), new SettingsErrorCallback(this));
    }


    public static void showLogoutDialog(SettingsActivity activity) {
        // The null check below guards show() against a null result from createConfirmDialog.
        activity.dialog = AppUtils.createConfirmDialog(activity.context,
                activity.getString(R.string.logout_dialog), activity.getString(R.string.cancel), activity.getString(R.string.sure), new SettingsDismissClickListener(activity), new SettingsCancelClickListener(activity));
        if (activity.dialog != null) {
            activity.dialog.show();
        }
    }

    public static void showUserCenterDialog(SettingsActivity activity) {
        Context context = activity.context;
        UserCenterData userCenterData = activity.userCenterData;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_user_center, null);
        ImageView closeImage = dialogView.findViewById(R.id.iv_close);
        TextView usernameText = dialogView.findViewById(R.id.tv_username);
        TextView telText = dialogView.findViewById(R.id.tv_tel);
        ImageView miniCodeImage = dialogView.findViewById(R.id.iv_minicode);
        TextView refreshText = dialogView.findViewById(R.id.tv_refresh);
        usernameText.setText(userCenterData.getName());
        telText.setText(userCenterData.getPhone());
        // The code needs a non-empty code that contains at least one comma. Only the part between
        // the first and second comma is used: "head,IMAGE" gives ["head","IMAGE"] and passes
        // "IMAGE" on.
        if (!TextUtils.isEmpty(userCenterData.getWxCode()) && userCenterData.getWxCode().split(",").length > 1) {
            // 取逗号后面的图片数据
            AppUtils.loadBase64Image(userCenterData.getWxCode().split(",")[1], miniCodeImage);
        }
        closeImage.setOnClickListener(new LoadingDismissClickListener());
        refreshText.setOnClickListener(new ProfileRefreshClickListener(context, usernameText, telText, miniCodeImage));
        // The new dialog goes into the static AppUtils.dialog and is then copied to
        // activity.dialog, so onDestroy can dismiss it.
        AppUtils.dialog = new Dialog(context, R.style.MyDialogStyle);
        Window window = AppUtils.dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (attributes.height > 500) {
            attributes.height = 500;
        }
        window.setAttributes(attributes);
        Dialog userCenterDialog = AppUtils.dialog;
        double screenWidth = AppUtils.getScreenWidth(context);
        // 宽度为屏幕宽度除以 1.25
        userCenterDialog.setContentView(dialogView, new LinearLayout.LayoutParams((int) (screenWidth / 1.25), LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.dialog = AppUtils.dialog;
        if (activity.dialog != null) {
            activity.dialog.show();
        }
    }

    /**
     * The loading indicator is shown before logout starts, and LogoutCallback receives the
     * activity to act on the result.
     */
    public static void startLogout(SettingsActivity activity) {
        activity.showLoading("");
        LoginManager.logout(new LogoutCallback(activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog that is still showing from outliving its destroyed
        // activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
