/*
 * Runs the phone-number and SMS-code login screen: initView binds the views and builds the prompt
 * strings, initListener attaches one listener object per widget, and initData builds the agreement
 * dialog and starts loading the phone-check config. initData reads tipPrefix and the other prompt
 * strings set in initView, so it needs initView to have run first. On a first launch (empty
 * "FIRST_IN" preference) onResume starts firstInTimer; otherwise initView asks for permissions
 * straight away. LoginHandler message 0 drives the code countdown through tickCountdown and
 * resetCountdown, and message 1 shows locationDialog. The static accessors at the bottom take the
 * activity as an argument, so outside callbacks can read and change its fields.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.init.AppInitHelper;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.helper.SaleDescriptionLoader;
import app.bd.listener.AppUtils;
import app.bd.listener.EnvironmentLongClickListener;
import app.bd.listener.LoginAgreementClick;
import app.bd.listener.LoginAgreementSpan;
import app.bd.listener.LoginCheckChangeListener;
import app.bd.listener.LoginClearListener;
import app.bd.listener.LoginClickListener;
import app.bd.listener.LoginClickListener2;
import app.bd.listener.LoginCodeTimerTask;
import app.bd.listener.LoginConfigCallback;
import app.bd.listener.LoginExitClickListener;
import app.bd.listener.LoginLocationPermissionClickListener;
import app.bd.listener.LoginPasswordToggle;
import app.bd.listener.LoginPermissionCallback;
import app.bd.listener.LoginPhoneTextWatcher;
import app.bd.listener.LoginPrivacyClick;
import app.bd.listener.LoginSendCodeListener;
import app.bd.listener.LoginTextWatcher;
import app.bd.listener.PrivacyPolicySpan;
import app.bd.listener.SendVerificationCodeCallback;
import app.bd.listener.SendVerificationCodeErrorConsumer;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.PermissionUtils;

import app.support.LogUtils;

import cn.pelrino.spectrum.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sydatra.base.view.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Registered with the router under this path, so other modules can open the screen by path instead
 * of by class.
 */
@Route(path = "/spectrum/login")
public class LoginActivity extends BaseActivity {

    public String TAG = "LoginActivity";

    public EditText phoneEdit;
    public ImageView clearButton;
    public EditText codeEdit;
    public TextView getCodeView;
    public Button loginButton;
    public TextView loginTipView;
    public LinearLayout clickZone;
    public CheckBox checkBox;
    public TextView agreementButton;
    public TextView privacyButton;

    /**
     * Requested together in requestPermissions under request code 505; the two location entries
     * are the same ones held in locationPermissions.
     */
    public static final String[] phonePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Holds the two location permissions from phonePermissions, without the phone-state one.
     */
    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * These four strings are joined in this order at the start of richTipText, and initData
     * computes both span ranges from their lengths, so their order here and in the join must stay
     * the same.
     */
    public String tipPrefix;
    public String agreementName;
    public String privacyName;
    public String conjunctionText;
    public String richTipText;

    /**
     * privacyDialog is set only through setPrivacyDialog. locationDialog first holds the agreement
     * dialog built in initData, and showNoLocationPermissionDialog later replaces it.
     */
    public Dialog privacyDialog;
    public Dialog locationDialog;
    public Dialog environmentDialog;

    /**
     * Created only on a first launch in onResume. showLocationDialog cancels it and sets it to
     * null.
     */
    public Timer firstInTimer;

    /**
     * Created in initView. onDestroy clears its queue so that no tick or dialog message runs after
     * the screen is gone.
     */
    public LoginHandler handler;

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity alive. A message that arrives after the activity has been collected is
     * dropped.
     */
    public static class LoginHandler extends Handler {

        public WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get() is checked once here and called again in each case, so a message does nothing
            // once the reference has been cleared.
            if (null != activityRef.get()) {
                switch (msg.what) {
                    // Each message 0 moves the code countdown on by one second.
                    case 0:
                        activityRef.get().tickCountdown();
                        break;
                    // Shows locationDialog and stops the first-launch timer.
                    case 1:
                        showLocationDialog(activityRef.get());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        phoneEdit = this.findViewById(R.id.ed_phone);
        clearButton = this.findViewById(R.id.clear_input);
        codeEdit = this.findViewById(R.id.ed_message_code);
        getCodeView = this.findViewById(R.id.get_message_code);
        loginButton = this.findViewById(R.id.btn_login);
        loginTipView = this.findViewById(R.id.login_tip);
        clickZone = this.findViewById(R.id.click_zone);
        checkBox = this.findViewById(R.id.check_box);
        agreementButton = this.findViewById(R.id.agreement_button);
        privacyButton = this.findViewById(R.id.privacy_button);

        // The handler is created before initListener runs, so it exists by the time any listener
        // can post to it through getHandler.
        handler = new LoginHandler(this);

        // 非生产环境才能进行变更
        if(!AppInitHelper.isProduction) {
            // 叠加一个可长按切换环境的提示文字
            TextView eveTips = new TextView(context);
            eveTips.setText(getResources().getString(R.string.eve_change_tips));
            eveTips.setTextColor(getResources().getColor(R.color.color_88000088));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.topMargin = AppUtils.dp2px(this, 50f);
            layoutParams.leftMargin = AppUtils.dp2px(this, 25f);
            // addContentView lays the hint over the inflated layout instead of replacing it. The
            // margins place it 50dp from the top and 25dp from the left.
            this.addContentView(eveTips, layoutParams);
            eveTips.setOnLongClickListener(new EnvironmentLongClickListener(this));
        }

        // 隐私政策相关文字样式
        tipPrefix = getString(R.string.privacy_agreement_tips_1);
        agreementName = getString(R.string.agreement);
        conjunctionText = getString(R.string.and);
        privacyName = getString(R.string.privacy);
        String privacyTips2 = getString(R.string.privacy_agreement_tips_2);
        String privacyTips3 = getString(R.string.privacy_agreement_tips_3);
        // The agreement and privacy names sit right after tipPrefix, so the span offsets in
        // initData stay correct whatever follows them. For example, "A" + "BB" + "c" + "DD" + "x"
        // gives "ABBcDDx".
        richTipText = tipPrefix + agreementName + conjunctionText + privacyName + privacyTips2 + "\n\n" + privacyTips3;

        // 非首次启动时直接请求权限
        if (!TextUtils.isEmpty(AppInitHelper.prefs.getString("FIRST_IN", ""))) {
            // The permission request starts here only when FIRST_IN already holds a value. On a
            // first launch the onResume timer path runs instead.
            requestPermissions();
        }
    }

    /**
     * 设置监听
     */
    @Override
    public void initListener() {
        // Each listener is constructed with this activity and can reach its fields through the
        // static accessors below.
        phoneEdit.addTextChangedListener(new LoginTextWatcher(this));
        getCodeView.setOnClickListener(new LoginSendCodeListener(this));
        clearButton.setOnClickListener(new LoginClearListener(this));
        codeEdit.addTextChangedListener(new LoginPhoneTextWatcher(this));
        checkBox.setOnCheckedChangeListener(new LoginCheckChangeListener(this));
        clickZone.setOnClickListener(new LoginPasswordToggle(this));
        agreementButton.setOnClickListener(new LoginAgreementClick(this));
        privacyButton.setOnClickListener(new LoginPrivacyClick(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * 加载配置并创建隐私协议弹框
     */
    @Override
    public void initData() {
        // 加载手机号校验规则配置
        SaleDescriptionLoader.loadDescription("CLINIC_DIAG_PHONE_REGEX", new LoginConfigCallback(this));

        // The text starts with tipPrefix, then agreementName, conjunctionText and privacyName, and
        // the spans below are placed by those lengths.
        String richText = richTipText;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(richText);

        LoginAgreementSpan agreementSpan = new LoginAgreementSpan(this);
        PrivacyPolicySpan privacySpan = new PrivacyPolicySpan(this);
        // The agreement span covers [prefix, prefix+agreement). With lengths 5 and 4 that is [5,
        // 9).
        spannableString.setSpan(agreementSpan, tipPrefix.length(), tipPrefix.length() + agreementName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy span skips the conjunction. With lengths 5, 4, 1 and 4 it covers [10, 14).
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
        spannableString.setSpan(privacySpan, tipPrefix.length() + agreementName.length() + conjunctionText.length(), tipPrefix.length() + agreementName.length() + conjunctionText.length() + privacyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Context context = this.context;

        String dialogTitle = getString(R.string.privacy_agreement_tips_title);
        String cancel = getString(R.string.disagree);
        String sure = getString(R.string.agree);

        View.OnClickListener cancelClickListener = new LoginExitClickListener(this);
        View.OnClickListener sureClickListener = new LoginClickListener2(this);

        // 协议弹框视图
        View spanDialog = LayoutInflater.from(context).inflate(R.layout.rich_text_dialog_layout, null);
        TextView tvTitle = spanDialog.findViewById(R.id.alert_dialog_title);
        TextView tvContent = spanDialog.findViewById(R.id.alert_dialog_content);
        TextView tvCancel = spanDialog.findViewById(R.id.alert_cancel_button);
        TextView tvSure = spanDialog.findViewById(R.id.alert_sure_button);

        // 设置对话框标题
        tvTitle.setText(dialogTitle);

        // 设置对话框内容
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Context.getColor exists only from API 23, so on older devices the default highlight
        // colour is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvContent.setHighlightColor(context.getColor(R.color.color_0A000000));
        }
        // With LinkMovementMethod set above, taps inside the two span ranges are routed to the
        // span objects instead of being ignored.
        tvContent.setText(spannableString);

        // 设置 取消按钮 内容
        tvCancel.setText(cancel);

        // 设置 确认按钮 内容
        tvSure.setText(sure);

        // 生成一个隐私政策的Dialog
        AppUtils.currentDialog = new Dialog(context, R.style.MyDialogStyle);
        // 获得dialog的window窗口
        Window window = AppUtils.currentDialog.getWindow();
        // 设置dialog在屏幕中的位置 这里设置居中显示
        window.setGravity(Gravity.CENTER);
        // The window's layout params are changed and then written back with setAttributes. Changes
        // to lp alone would not take effect.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        tvCancel.setOnClickListener(cancelClickListener);
        tvSure.setOnClickListener(sureClickListener);
        // The content width is the screen width divided by 1.25; for example, 1080 px becomes 864
        // px.
        AppUtils.currentDialog.setContentView(spanDialog, new LinearLayout.LayoutParams(
                (int) (AppUtils.getScreenWidth(context) / 1.25),
                AppUtils.dp2px(context, (float) lp.height)
        ));
        // This dialog is the one that showLocationDialog opens when the handler gets message 1.
        locationDialog = AppUtils.currentDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        // Cancelling the timer stops any further countdown ticks from being scheduled after
        // destroy.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != privacyDialog) {
            privacyDialog.dismiss();
        }
        if (null != locationDialog) {
            locationDialog.dismiss();
        }
    }

    /**
     * 首次启动时启动定时任务
     */
    @Override
    public void onResume() {
        super.onResume();
        String isFirst = AppInitHelper.prefs.getString("FIRST_IN", "");
        // An empty or missing FIRST_IN value counts as a first launch.
        if (TextUtils.isEmpty(isFirst)) {
            firstInTimer = new Timer();
            // The task first runs after 1000 ms and repeats every 10,000,000 ms until
            // showLocationDialog cancels the timer. This path runs on every resume while FIRST_IN
            // stays empty.
            firstInTimer.schedule(new LoginCodeTimerTask(this), 1000, 10000000);
        }
    }

    /**
     * 请求电话状态与定位权限
     */
    public final void requestPermissions() {
        // The result for request code 505 is delivered to LoginPermissionCallback, which holds
        // this activity.
        PermissionUtils.requestPermissions(this, phonePermissions, 505,
                new LoginPermissionCallback(this));
    }

    /**
     * Set from outside through setCountdownTimer. resetCountdown and onDestroy cancel it and set
     * it to null.
     */
    public Timer countdownTimer;
    /**
     * Seconds left before the get-code label becomes clickable again. resetCountdown restores it
     * to 60.
     */
    public int countdownSeconds = 60;

    /**
     * 更新倒计时
     */
    public void tickCountdown() {
        // The count is decreased before it is shown, so from 60 the first tick displays 59. The
        // sixtieth tick displays 0, and resetCountdown then replaces the text right away.
        countdownSeconds--;
        getCodeView.setText(String.format(getString(R.string.timer_to_get_message_code), countdownSeconds));
        // Only the exact value 0 stops the countdown. A tick that arrives after a reset starts
        // again from 60.
        if (countdownSeconds == 0) {
            resetCountdown();
        }
    }

    /**
     * 请求验证码
     */
    public final void requestMessageCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("type", 38);
        // Sends the cached phoneNo, not the current text of phoneEdit. Success and error are
        // handled by two separate consumers, each given this activity.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .sendVerificationCode(phoneNo, 38)
                .compose(new SchedulerTransformer())
                .subscribe(new SendVerificationCodeCallback(this), new SendVerificationCodeErrorConsumer(this));
    }

    /**
     * 手机号缓存
     */
    public String phoneNo = "";
    /**
     * 验证码缓存
     */
    public String messageCode = "";
    /**
     * Set and read only through setPendingPhone and getPendingPhone.
     */
    public String pendingPhone = "";

    /**
     * Can be called with no timer running. It puts the label back to its clickable get-code state
     * and restores the 60-second budget.
     */
    public final void resetCountdown() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownSeconds = 60;
        getCodeView.setClickable(true);
        LogUtils.setTextColor(this, R.color.color_4672DC, getCodeView);
        getCodeView.setText(getString(R.string.get_message_code));
    }

    /**
     * Cancelling firstInTimer here makes the first-launch task stop once the dialog has been
     * shown.
     */
    public static void showLocationDialog(LoginActivity activity) {
        activity.locationDialog.show();
        if (activity.firstInTimer != null) {
            activity.firstInTimer.cancel();
            activity.firstInTimer = null;
        }
    }

    /**
     * The setters return the value they store, so a caller can assign and use the value in one
     * expression.
     */
    public static Timer setCountdownTimer(LoginActivity activity, Timer timer) {
        activity.countdownTimer = timer;
        return timer;
    }

    public static String setPendingPhone(LoginActivity activity, String phone) {
        activity.pendingPhone = phone;
        return phone;
    }

    public static TextView getMessageCodeView(LoginActivity activity) {
        return activity.getCodeView;
    }

    public static Timer getCountdownTimer(LoginActivity activity) {
        return activity.countdownTimer;
    }

    public static LoginHandler getHandler(LoginActivity activity) {
        return activity.handler;
    }

    public static void sendMessageCode(LoginActivity activity) {
        activity.requestMessageCode();
    }

    public static String getMessageCode(LoginActivity activity) {
        return activity.messageCode;
    }

    public static EditText getCodeEdit(LoginActivity activity) {
        return activity.codeEdit;
    }

    public static TextView getLoginTipView(LoginActivity activity) {
        return activity.loginTipView;
    }

    public static String getTag(LoginActivity activity) {
        return activity.TAG;
    }

    public static void stopCountdown(LoginActivity activity) {
        activity.resetCountdown();
    }

    public static Dialog getEnvironmentDialog(LoginActivity activity) {
        return activity.environmentDialog;
    }

    public static Dialog setEnvironmentDialog(LoginActivity activity, Dialog dialog) {
        activity.environmentDialog = dialog;
        return dialog;
    }

    public static Dialog getLocationDialog(LoginActivity activity) {
        return activity.locationDialog;
    }

    public static CheckBox getCheckBox(LoginActivity activity) {
        return activity.checkBox;
    }

    public static void startPermissionRequest(LoginActivity activity) {
        activity.requestPermissions();
    }

    public static String getPendingPhone(LoginActivity activity) {
        return activity.pendingPhone;
    }

    public static Dialog getPrivacyDialog(LoginActivity activity) {
        return activity.privacyDialog;
    }

    public static String getPhoneNo(LoginActivity activity) {
        return activity.phoneNo;
    }

    public static EditText getPhoneEdit(LoginActivity activity) {
        return activity.phoneEdit;
    }

    public static ImageView getClearButton(LoginActivity activity) {
        return activity.clearButton;
    }

    public static String setMessageCode(LoginActivity activity, String code) {
        activity.messageCode = code;
        return code;
    }

    /**
     * 手机号、验证码都已填写且勾选协议时登录按钮高亮
     */
    public static void updateLoginButton(LoginActivity activity) {
        // The highlighted background is used only when all three hold: phone filled, code filled
        // and agreement checked. Any one missing gives the grey background.
        if (!AppUtils.isEmpty(activity.phoneNo) && !AppUtils.isEmpty(activity.messageCode) && activity.checkBox.isChecked()) {
            activity.loginButton.setBackgroundResource(R.drawable.bg_4672dc_5393f9_26_shape);
        } else {
            activity.loginButton.setBackgroundResource(R.drawable.bg_e4e6ea_c9ccd2_26_shape);
        }
    }

    public static String setPhoneNo(LoginActivity activity, String phone) {
        activity.phoneNo = phone;
        return phone;
    }

    public static Dialog setPrivacyDialog(LoginActivity activity, Dialog dialog) {
        activity.privacyDialog = dialog;
        return dialog;
    }

    /**
     * 没有定位权限时提示去开启
     */
    public static void showNoLocationPermissionDialog(LoginActivity activity) {
        // Replaces locationDialog with a confirm dialog. The negative button goes to
        // LoginLocationPermissionClickListener, and the positive one is the lambda below.
        activity.locationDialog = AppUtils.createConfirmDialog(activity.context, activity.getString(R.string.has_no_location_permission_hint),
                activity.getString(R.string.no_open), activity.getString(R.string.goto_open), new LoginLocationPermissionClickListener(activity),
                view -> {
                    // The dialog is dismissed before the app settings page opens, using request
                    // code 12309.
                    activity.locationDialog.dismiss();
                    PermissionUtils.openAppSettings(activity, 12309);
                });
        activity.locationDialog.show();
    }
}
