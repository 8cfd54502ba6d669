/*
 * Runs the SMS-code login screen: it binds the views, builds the agreement dialog, and keeps its
 * state in public fields. Each listener, span and RxJava action is built with this activity, so
 * those classes can reach that state through the activity. initView must run before initData,
 * because initData reads agreementText and the agreement parts that initView fills in.
 * CountdownHandler turns messages with what 0 and 1 on its thread into countdown ticks and showing
 * the agreement dialog. onDestroy removes pending handler messages, cancels the countdown timer
 * and dismisses both dialogs.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import core.app.util.CommonUtils;
import core.app.net.api.ApiClient;
import core.app.net.api.ResponseTransformer;
import core.app.session.AppSession;
import core.app.permission.PermissionHelper;
import core.app.ui.listener.AgreeCheckListener;
import core.app.ui.listener.ClearPhoneClickListener;
import core.app.ui.listener.CodeTextWatcher;
import core.app.ui.listener.ConfigCallback;
import core.app.ui.listener.CountdownTask;
import core.app.ui.listener.DialogCancelListener;
import core.app.ui.listener.DialogConfirmListener;
import core.app.ui.listener.GetCodeClickListener;
import core.app.ui.listener.HotlineClickListener;
import core.app.ui.listener.LayoutClickListener;
import core.app.ui.listener.LoginClickListener;
import core.app.ui.listener.PhoneTextWatcher;
import core.app.ui.listener.PolicyClickListener;
import core.app.ui.listener.PolicySpan;
import core.app.ui.listener.ServiceSpan;
import core.app.ui.listener.SmsErrorAction;
import core.app.ui.listener.SmsSuccessAction;
import core.app.ui.listener.TipLongClickListener;
import core.app.ui.helper.ConfigRegistry;
import core.app.ui.helper.DialogUtil;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import support.ui.common.util.ParamUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 登录 页面
 */

@Route(path = "/spectrum/login")
public class LoginActivity extends BaseActivity {

    public String TAG = "LoginActivity";
    public EditText phoneEdit;
    public ImageView clearPhoneIcon;
    /**
     * requestSmsCode sends phoneNo, and updateLoginButton tests phoneNo and smsCode for emptiness.
     */
    public String phoneNo = "";
    public String smsCode = "";
    public EditText codeEdit;
    public TextView sendCodeButton;
    public Button loginButton;
    public Dialog loadingDialog;
    public CountdownHandler handler;
    /**
     * Starts at 60, and resetCountdown sets it back to 60, so a full countdown always begins from
     * the same value.
     */
    public int countdown = 60;
    /**
     * resetCountdown and onDestroy cancel and null this timer, so a later null check tells whether
     * a countdown is running.
     */
    public Timer countdownTimer;
    public Timer firstInTimer;
    public LinearLayout layoutContainer;
    public CheckBox agreeCheckBox;
    public TextView hotlineText;
    public TextView policyText;
    public String extra = "";
    public TextView tipView;
    public String agreementText;
    /**
     * These parts are kept as fields because initData uses their lengths to place the clickable
     * spans inside agreementText.
     */
    public String agreementHead, agreementBody1, agreementBody2, agreementLink;
    /**
     * After initData this refers to the same Dialog object as the static DialogUtil.popDialog.
     */
    public Dialog dialog;
    public static final String[] PERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE"}; //动态申请需要的权限列表

    @Override
    public void initListener() {
        // Every listener gets the activity itself, so it can read and change the public fields
        // above.
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        sendCodeButton.setOnClickListener(new GetCodeClickListener(this));
        clearPhoneIcon.setOnClickListener(new ClearPhoneClickListener(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
        layoutContainer.setOnClickListener(new LayoutClickListener(this));
        hotlineText.setOnClickListener(new HotlineClickListener(this));
        policyText.setOnClickListener(new PolicyClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    @Override
    public void initView() {
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        clearPhoneIcon = (ImageView) findViewById(R.id.clearPhoneIcon);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        sendCodeButton = (TextView) findViewById(R.id.sendCodeButton);
        loginButton = (Button) findViewById(R.id.loginButton);
        tipView = (TextView) findViewById(R.id.tipView);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeCheckBox);
        hotlineText = (TextView) findViewById(R.id.hotlineText);
        policyText = (TextView) findViewById(R.id.policyText);

        // Handler's no-argument constructor binds to the Looper of the thread running initView, so
        // handleMessage runs on that thread.
        handler = new CountdownHandler(this);

        // Outside release mode, an extra label is overlaid on the content 50dp from the top and
        // 25dp from the left. Only a long press on it has a handler.
        if (!AppSession.releaseMode) {
            TextView tipView = new TextView(context);
            tipView.setText(getResources().getString(R.string.login_tip_environment));
            tipView.setTextColor(getResources().getColor(R.color.text_green));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = CommonUtils.dp2px(this, 50.0F);
            params.leftMargin = CommonUtils.dp2px(this, 25.0F);
            addContentView(tipView, params);
            tipView.setOnLongClickListener(new TipLongClickListener(this));
        }

        agreementHead = getString(R.string.agreement_head);
        agreementBody1 = getString(R.string.agreement_body_1);
        agreementBody2 = getString(R.string.agreement_body_2);
        agreementLink = getString(R.string.agreement_link);
        String agreementFoot = getString(R.string.agreement_foot);
        String agreementEnd = getString(R.string.agreement_end);
        // The order of the parts matters: initData's span offsets assume head, body1, body2 and
        // link come first, in that order. The foot and end are not linked and follow after a blank
        // line.
        agreementText = agreementHead + agreementBody1 + agreementBody2 + agreementLink + agreementFoot + "\n\n" + agreementEnd;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        ConfigRegistry.fetch("CLINIC_DIAG_PHONE_REGEX", new ConfigCallback(this));

        SpannableStringBuilder message = new SpannableStringBuilder(agreementText);
        PolicySpan span1 = new PolicySpan(this);
        ServiceSpan span2 = new ServiceSpan(this);
        // With a 5-char head and 6-char body1, PolicySpan covers [5, 11). With a 4-char body2 and
        // 3-char link, ServiceSpan covers [15, 18).
        message.setSpan(span1, agreementHead.length(), agreementHead.length() + agreementBody1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(span2, agreementHead.length() + agreementBody1.length() + agreementBody2.length(), agreementHead.length() + agreementBody1.length() + agreementBody2.length() + agreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String title = getString(R.string.tip);
        String cancel = getString(R.string.cancel);
        String agree = getString(R.string.agree);
        DialogCancelListener cancelListener = new DialogCancelListener(this);
        DialogConfirmListener confirmListener = new DialogConfirmListener(this);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pop, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_dialog_message);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        titleView.setText(title);
        // Without LinkMovementMethod the spans would show but would not get taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Context.getColor(int) exists only from API 23, so older devices keep the default
        // highlight color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            messageView.setHighlightColor(context.getColor(R.color.highlight));
        }
        messageView.setText(message);
        cancelView.setText(cancel);
        confirmView.setText(agree);
        // The dialog is stored in the static DialogUtil.popDialog, which the dialog listeners or
        // other code can reach.
        DialogUtil.popDialog = new Dialog(context, R.style.PopDialog);
        Window window = DialogUtil.popDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        cancelView.setOnClickListener(cancelListener);
        confirmView.setOnClickListener(confirmListener);
        Dialog popDialog = DialogUtil.popDialog;
        // content takes 80% of the screen width
        double screenWidth = CommonUtils.getScreenWidth(context);
        int contentHeight = CommonUtils.dp2px(context, (float) attributes.height);
        // On a 1080px-wide screen the content is 1080 / 1.25 = 864px wide, which is the 80% in the
        // comment above.
        popDialog.setContentView(view, new LinearLayout.LayoutParams((int) (screenWidth / 1.25), contentHeight));
        dialog = DialogUtil.popDialog;
    }

    /**
     * Showing the dialog also cancels firstInTimer, so the first-run schedule stops once the
     * agreement has been shown.
     */
    public static void showDialog(LoginActivity activity) {
        activity.dialog.show();
        if (activity.firstInTimer != null) {
            activity.firstInTimer.cancel();
            activity.firstInTimer = null;
        }
    }

    // login button looks enabled only with phone, code and agreement accepted
    public static void updateLoginButton(LoginActivity activity) {
        // Only the background drawable changes: the button is never disabled, so
        // LoginClickListener still gets clicks when the inputs are incomplete.
        if (!CommonUtils.isEmpty(activity.phoneNo) && !CommonUtils.isEmpty(activity.smsCode) && activity.agreeCheckBox.isChecked()) {
            activity.loginButton.setBackgroundResource(R.drawable.bg_login_enable);
        } else {
            activity.loginButton.setBackgroundResource(R.drawable.bg_login_disable);
        }
    }

    /**
     * It holds the activity only through a WeakReference, so messages still queued do not keep a
     * finished activity in memory.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<LoginActivity> activityRef;

        public CountdownHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, the message is dropped instead of touching its
            // views.
            if (activityRef.get() == null){
                return;
            }
            // 0: countdown tick, 1: show the agreement dialog
            switch (msg.what) {
                case 0:
                    activityRef.get().onCountdownTick();
                    break;
                case 1:
                    LoginActivity.showDialog(activityRef.get());
                    break;
                default:
                    break;
            }
        }
    }

    public final void requestPermissions() {
        // Requests each permission in PERMISSIONS, here READ_PHONE_STATE, through
        // PermissionHelper.
        PermissionHelper.request(this,
                PERMISSIONS,
                505,
                null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending callback and message, so no tick or dialog message
        // reaches a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first-run timer is started only while the FIRST_IN preference is missing or empty.
        if (TextUtils.isEmpty(AppSession.preferences.getString("FIRST_IN", ""))) {
            firstInTimer = new Timer();
            // The first run comes after 1 s, and then every 10,000,000 ms, about 2.8 hours, until
            // showDialog or some other caller cancels the timer.
            firstInTimer.schedule(new CountdownTask(this), 1 * 1000, 10000 * 1000);
        }
    }

    public void onCountdownTick() {
        // The first tick shows 59, and the tick that reaches 0 calls resetCountdown, which puts
        // the button back to its send-code text.
        countdown--;
        sendCodeButton.setText(String.format(getString(R.string.send_code_tip), countdown));
        if (countdown == 0) {
            resetCountdown();
        }
    }

    /**
     * Undoes the countdown state: it stops the timer, restores the value 60, makes the button
     * clickable again, and turns its text green with the send-code label.
     */
    public final void resetCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdown = 60;
        sendCodeButton.setClickable(true);
        ParamUtils.setTextColor(this, R.color.btn_green, sendCodeButton);
        sendCodeButton.setText(getString(R.string.send_code));
    }

    public final void requestSmsCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("type", 38);

        // The request passes phoneNo and type 38 directly. The result goes through
        // ResponseTransformer to SmsSuccessAction or SmsErrorAction, both bound to this activity.
        ApiClient.Holder.INSTANCE.getApiService()
            .getSmsCode(phoneNo, 38)
            .compose(new ResponseTransformer())
            .subscribe(new SmsSuccessAction(this),
                new SmsErrorAction(this)
            );
    }
}
