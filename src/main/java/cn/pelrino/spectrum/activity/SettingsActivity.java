/*
 * A settings screen that loads version info and the user's account data, and opens the account,
 * logout, feedback, about and cache actions through click listeners built with this activity.
 * initData fires two asynchronous requests whose results go to listener objects, and a loading
 * indicator is shown before the user-center request. The static accessors let code holding the
 * activity reference store the returned VersionInfoData and UserCenterData and reach the text and
 * image views. The dialog field holds whichever dialog was opened last, either the logout
 * confirmation or the account card, and onDestroy dismisses it.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.app.common.CommonUtils;
import core.app.net.api.ApiClient;
import core.app.session.AppSession;
import core.app.ui.listener.AboutClickListener;
import core.app.ui.listener.AccountClickListener;
import core.app.ui.listener.CacheClickListener;
import core.app.ui.listener.FeedbackClickListener;
import core.app.ui.listener.LogoutCallback;
import core.app.ui.listener.LogoutCancelListener;
import core.app.ui.listener.LogoutClickListener;
import core.app.ui.listener.LogoutConfirmListener;
import core.app.ui.listener.UserCenterError;
import core.app.ui.listener.UserCenterSuccess;
import core.app.ui.listener.VersionInfoError;
import core.app.ui.listener.VersionInfoSuccess;
import core.app.ui.account.session.UserSession;
import core.app.ui.util.CloseDialogListener;
import core.app.ui.util.DialogUtil;
import core.app.ui.util.EditUserInfoListener;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.UserCenterData;
import cn.pelrino.spectrum.data.VersionInfoData;

import shared.code.common.util.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends BaseActivity {
    public RelativeLayout accountLayout;
    public View divider;
    public TextView versionText;
    public TextView logoutText;
    public RelativeLayout feedbackLayout;
    public RelativeLayout aboutLayout;
    public RelativeLayout cacheLayout;
    public Dialog dialog;
    public TextView nameText;
    public TextView phoneText;
    public ImageView qrImageView;
    /**
     * Null until setVersionInfo is called.
     */
    public VersionInfoData versionInfo;
    /**
     * Starts as an empty object rather than null, so showAccountDialog can read name, phone and
     * wxCode before the user-center response arrives.
     */
    public UserCenterData userInfo = new UserCenterData();

    public static VersionInfoData setVersionInfo(SettingsActivity activity, VersionInfoData versionInfo) {
        activity.versionInfo = versionInfo;
        return versionInfo;
    }

    public static TextView getVersionText(SettingsActivity activity) {
        return activity.versionText;
    }

    public static VersionInfoData getVersionInfo(SettingsActivity activity) {
        return activity.versionInfo;
    }

    public static Dialog getDialog(SettingsActivity activity) {
        return activity.dialog;
    }

    public static UserCenterData getUserInfo(SettingsActivity activity) {
        return activity.userInfo;
    }

    public static TextView getNameText(SettingsActivity activity) {
        return activity.nameText;
    }

    public static TextView getPhoneText(SettingsActivity activity) {
        return activity.phoneText;
    }

    public static ImageView getQrImageView(SettingsActivity activity) {
        return activity.qrImageView;
    }

    public static View getDivider(SettingsActivity activity) {
        return activity.divider;
    }

    public static UserCenterData setUserInfo(SettingsActivity activity, UserCenterData userInfo) {
        activity.userInfo = userInfo;
        return userInfo;
    }

    public static void showLogoutDialog(SettingsActivity activity) {
        // Every call puts a new confirm dialog in the dialog field; the cancel and confirm
        // listeners both receive the activity.
        activity.dialog = DialogUtil.createConfirmDialog(activity.context, activity.getString(R.string.dialog_are_you_sure_to_logout), activity.getString(R.string.text_cancel), activity.getString(R.string.text_confirm), new LogoutCancelListener(activity), new LogoutConfirmListener(activity));
        Dialog dialog = activity.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void logout(SettingsActivity activity) {
        // The loading indicator is shown before the logout call, whose outcome goes to
        // LogoutCallback.
        activity.showLoading("");
        UserSession.logout(new LogoutCallback(activity));
    }

    /**
     * Only the text between the first and second comma of wxCode is loaded. For example, "x,y,z"
     * loads "y". If there is no comma, or nothing follows the only comma (e.g. "x,"), or wxCode is
     * null, no image is loaded.
     */
    public static void showAccountDialog(SettingsActivity activity) {
        Context context = activity.context;
        // Reads userInfo as it is at call time, so values replaced later through setUserInfo only
        // show the next time the dialog opens.
        UserCenterData userCenterData = activity.userInfo;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_setting_account, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img_dialog_setting_account_close);
        TextView textView = (TextView) inflate.findViewById(R.id.text_setting_account_name);
        TextView textView2 = (TextView) inflate.findViewById(R.id.text_setting_account_phone);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.img_setting_account_code);
        TextView textView3 = (TextView) inflate.findViewById(R.id.btn_dialog_setting_account_edit);
        textView.setText(userCenterData.getName());
        textView2.setText(userCenterData.getPhone());
        // The QR code is the part after the first comma of the value
        String wxCode = userCenterData.getWxCode();
        // split drops trailing empty strings but keeps leading ones, so ",y" gives ["", "y"] and
        // loads "y".
        String[] codeParts = wxCode == null ? new String[0] : wxCode.split(",");
        if (codeParts.length > 1) {
            CommonUtils.loadImage(codeParts[1], imageView2);
        }
        imageView.setOnClickListener(new CloseDialogListener());
        // The edit listener receives the dialog's own name, phone and QR views, not the activity's
        // fields that share those ids.
        textView3.setOnClickListener(new EditUserInfoListener(context, textView, textView2, imageView2));
        // The new dialog is stored both in DialogUtil's static dialog field and in this activity,
        // so both references point to the same instance.
        DialogUtil.dialog = new Dialog(context, R.style.bottom_dialog);
        Window window = DialogUtil.dialog.getWindow();
        // Gravity 17 is Gravity.CENTER, so the window is centred on screen.
        window.setGravity(17);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        attributes.width = -1;
        attributes.height = -2;
        if (attributes.height > 500) {
            attributes.height = 500;
        }
        window.setAttributes(attributes);
        // The content width is the screen width divided by 1.25 and truncated, so 1080 pixels
        // gives 864; the height wraps the content.
        DialogUtil.dialog.setContentView(inflate, new LinearLayout.LayoutParams((int) (CommonUtils.getScreenWidth(context) / 1.25d), -2));
        activity.dialog = DialogUtil.dialog;
        Dialog dialog = activity.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        this.accountLayout = (RelativeLayout) findViewById(R.id.layout_setting_account);
        this.divider = findViewById(R.id.divider_account);
        this.versionText = (TextView) findViewById(R.id.text_setting_version);
        this.logoutText = (TextView) findViewById(R.id.btn_setting_logout);
        this.feedbackLayout = (RelativeLayout) findViewById(R.id.layout_setting_feedback);
        this.aboutLayout = (RelativeLayout) findViewById(R.id.layout_setting_about);
        this.cacheLayout = (RelativeLayout) findViewById(R.id.layout_setting_cache);
        this.nameText = (TextView) findViewById(R.id.text_setting_account_name);
        this.phoneText = (TextView) findViewById(R.id.text_setting_account_phone);
        this.qrImageView = (ImageView) findViewById(R.id.img_setting_account_code);
        // On API 23 and above, a result other than 0 (PERMISSION_GRANTED) starts a runtime request
        // for external-storage write permission with request code 1. Older versions skip this
        // because they grant permissions at install.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    @Override
    public void initData() {
        Map<String, Object> params = new HashMap<>();
        // appType and deviceType are sent as fixed values, together with the token from
        // AppSession.
        params.put("appType", 1);
        params.put("deviceType", 1);
        params.put("token", AppSession.getToken());
        ParamUtils.applySchedulers(ApiClient.Holder.INSTANCE.getService().getVersionInfo(CommonUtils.toRequestBody(params))).subscribe(new VersionInfoSuccess(this), new VersionInfoError(this));
        // The loading indicator is shown between the two requests, after the version request has
        // been subscribed.
        showLoading("");
        Map<String, Object> params2 = new HashMap<>();
        params2.put("token", AppSession.getToken());
        ParamUtils.applySchedulers(ApiClient.Holder.INSTANCE.getService().getUserCenter(CommonUtils.toRequestBody(params2))).subscribe(new UserCenterSuccess(this), new UserCenterError(this));
    }

    @Override
    public void initListener() {
        this.cacheLayout.setOnClickListener(new CacheClickListener(this));
        this.logoutText.setOnClickListener(new LogoutClickListener(this));
        this.accountLayout.setOnClickListener(new AccountClickListener(this));
        this.feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        this.aboutLayout.setOnClickListener(new AboutClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Only the last-assigned dialog is dismissed, and only if one was ever created.
        super.onDestroy();
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
