/*
 * Hosts a four-tab bottom navigation, each tab backed by one fragment that initView creates and
 * the static show methods swap into R.id.container: a fragment is added on its first show, and
 * after that it is only shown or hidden. On start the activity requests permissions. When a token
 * exists it loads the exam count and a report, then selects the order tab by simulating a click on
 * it. Every resume refreshes the unread-message count, user info and exam count, and runs a
 * version check only after a restart, with no dialog stored and pendingLoad set. Events delivered
 * to onBusEvent on the main thread switch tabs, toggle the bottom bar and toggle the new-order
 * dot.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bd.listener.AppUtils;
import app.bd.listener.MainActivityErrorCallback;
import app.bd.listener.MainActivityCargoReceiptRunnable;
import app.bd.listener.MainActivityReceiveOrderRunnable;
import app.bd.listener.MainActivityShowDialogTask;
import app.bd.listener.MainCourierListError;
import app.bd.listener.MainDataConsumer;
import app.bd.listener.MainDismissTask;
import app.bd.listener.MainExamNumConsumer;
import app.bd.listener.MainMessageCallback;
import app.bd.listener.MainMessageErrorCallback;
import app.bd.listener.MainTabFirstListener;
import app.bd.listener.MainTabSecondListener;
import app.bd.listener.MainTodoListSuccess;
import app.bd.listener.MainUserInfoError;
import app.bd.listener.MainVersionErrorConsumer;
import app.bd.listener.MyExamNumErrorHandler;
import app.bd.listener.ReceiverOrderTabClickListener;
import app.bd.listener.ReceiverOrderTabSelectListener;
import app.bd.listener.UserInfoCallback;
import app.bd.listener.VersionCheckConsumer;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.adapter.BaseEvent;
import app.achievement.MainBusinessFragment;
import app.achievement.WorkbenchFragment;
import app.achievement.ClinicSignInFragment;
import app.achievement.StatisticsFragment;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.PermissionUtils;

import app.support.LogUtils;

import cn.sydatra.bd.data.UserInfoData;
import cn.pelrino.spectrum.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sydatra.base.view.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Route(path = "/spectrum/mianorderactivity")
public class MainActivity extends BaseActivity {

    /**
     * Log tag, returned by getTag and handed to the user-info success and error callbacks in
     * onResume.
     */
    public String TAG = "MainActivity";

    public RelativeLayout receiverOrderLayout, workBenchLayout;//首页订单tab集合布局，工作台tab集合布局
    public LinearLayout achievementLayout, signInLayout;//绩效管理tab集合布局，签到tab集合布局
    public LinearLayout bottomNavigator;//底部tab导航
    public ImageView receiverOrderIcon, achievementIcon, workBenchIcon, signInIcon;
    public TextView receiverOrderText, achievementText, workBenchText, signInText, newExamText;
    public FragmentManager fragmentManager;
    public StatisticsFragment orderFragment;
    public WorkbenchFragment achievementFragment;
    public MainBusinessFragment workBenchFragment;//工作台
    public ClinicSignInFragment signInFragment;//签到
    /**
     * onResume reads this as a gate: only the value 2, which onRestart sets, lets it run
     * checkVersion, so the first resume after launch never checks the version.
     */
    public int pageState = 1;//界面状态，onRestart 后为 2
    /**
     * Written only through setDialog; while it is non-null, onResume skips the version check, and
     * onDestroy dismisses whatever is stored here.
     */
    public Dialog dialog;
    /**
     * Written only through setPendingLoad; it must be true for onResume to call checkVersion,
     * alongside pageState 2 and a null dialog.
     */
    public boolean pendingLoad = false;
    /**
     * Requested together in initView with request code 505; the outcome arrives in
     * onRequestPermissionsResult, which passes it on to the fragments.
     */
    public static final String permissions[] = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    public View newOrderPoint, newWorkPoint;//新订单消息提醒小红点,工作台提醒小红点
    /**
     * Null until setUserInfo stores a value; getUserInfo returns that same reference.
     */
    public UserInfoData userInfo;//个人资料

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Restores the first-launch state, so the version-check gate in onResume stays closed
        // until onRestart runs.
        pageState = 1;
    }

    @Override
    public void initListener() {
        // Dereferences the four tab layouts, so initView must already have looked them up. The
        // order tab's listener is also the one that loadData and onBusEvent fire through
        // performClick.
        receiverOrderLayout.setOnClickListener(new ReceiverOrderTabClickListener(this));
        achievementLayout.setOnClickListener(new ReceiverOrderTabSelectListener(this));
        workBenchLayout.setOnClickListener(new MainTabFirstListener(this));
        signInLayout.setOnClickListener(new MainTabSecondListener(this));

    }

    /**
     * Looks up every view field and creates all four tab fragments once per instance. The
     * fragments are not attached here; each show method adds its own fragment the first time it is
     * called.
     */
    @Override
    public void initView() {
        receiverOrderLayout = findViewById(R.id.btn_recevier_order);
        achievementLayout = findViewById(R.id.btn_achievement);
        receiverOrderIcon = findViewById(R.id.iv_recevier_order);
        receiverOrderText = findViewById(R.id.tv_recevier_order);
        achievementIcon = findViewById(R.id.iv_achievement);
        achievementText = findViewById(R.id.tv_achievement);
        workBenchLayout = findViewById(R.id.btn_work_bench);
        workBenchIcon = findViewById(R.id.iv_work_bench);
        workBenchText = findViewById(R.id.tv_work_bench);
        newOrderPoint = findViewById(R.id.v_order_new_point);
        newWorkPoint = findViewById(R.id.v_work_new_point);
        newExamText = findViewById(R.id.v_work_new_exam);
        signInIcon = findViewById(R.id.iv_sign_in);
        signInLayout = findViewById(R.id.btn_sign_in);
        signInText = findViewById(R.id.tv_sign_in);
        bottomNavigator = findViewById(R.id.bottom_navigator);
        orderFragment = new StatisticsFragment();
        achievementFragment = new WorkbenchFragment();
        workBenchFragment = new MainBusinessFragment();
        signInFragment = new ClinicSignInFragment();

        fragmentManager = getSupportFragmentManager();
        // Paired with AppUtils.unregister in onDestroy.
        AppUtils.register(this);
        // The callback argument is null; results come back through onRequestPermissionsResult
        // under request code 505.
        PermissionUtils.requestPermissions(this, permissions, 505, null);
    }

    /**
     * Without a token this opens LoginActivity and returns before any request or tab selection is
     * made; this activity is not finished here.
     */
    @Override
    public void loadData() {
        //没有token则跳转到登录页面
        if (AppUtils.isEmpty(AppInitHelper.getToken())) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        loadMyExamNum();//获取我的考试数量

        // The report request carries only the token; its result goes to MainDataConsumer and its
        // failure to MainActivityErrorCallback.
        Map<String, Object> data = new HashMap<>();
        data.put("token", AppInitHelper.getToken());
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .pullReport(AppUtils.toRequestBody(data)))
                .subscribe(new MainDataConsumer(this), new MainActivityErrorCallback(this));

        //默认选中订单tab
        receiverOrderLayout.performClick();

        // A Handler built with no arguments posts to the calling thread's looper, so
        // MainDismissTask runs once on that thread about two seconds later.
        new Handler().postDelayed(new MainDismissTask(this), 2000);
    }

    /**
     * 获取我的考试数量
     */
    @SuppressLint("CheckResult")
    public final void loadMyExamNum() {
        // Sends only the token through SchedulerTransformer. The count goes to MainExamNumConsumer
        // and errors to MyExamNumErrorHandler. Both loadData and every onResume call this.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getMyExamNum(AppUtils.toRequestBody(map))
                .compose(new SchedulerTransformer())
                .subscribe(new MainExamNumConsumer(this), new MyExamNumErrorHandler(this));
    }

    /**
     * All requests here run before super.onResume and repeat on every resume, including the first
     * one.
     */
    @Override
    public void onResume() {
        HashMap<String, Object> map = new HashMap<>();

        LogUtils.putParams(2, map, "toType", "token");
        //获取未读消息数量
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getNotReadMsgCount(AppUtils.toRequestBody(map)))
                .subscribe(new MainMessageCallback(this), new MainMessageErrorCallback(this));

        refreshPage("");

        //获取用户信息
        Map<String, Object> userMap = new HashMap<>();
        userMap.put("token", AppInitHelper.getToken());
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getUserInfo(AppUtils.toRequestBody(userMap)))
                .subscribe(new UserInfoCallback(this, TAG), new MainUserInfoError(this, TAG));

        //我的考试数量
        loadMyExamNum();
        //检测升级提醒
        if (pageState == 2 && dialog == null && pendingLoad) {
            // All three conditions must hold. For example, on first launch pageState is 1, so no
            // check runs whatever dialog and pendingLoad hold; after onRestart sets 2, a stored
            // dialog or a false pendingLoad still blocks it.
            checkVersion();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Replaces, after super has written it, the value under this key with null, so a recreated
        // activity finds no saved state stored there.
        bundle.putParcelable("android:support:fragments", null);
    }

    /**
     * 查询升级信息
     */
    @SuppressLint("CheckResult")
    public final void checkVersion() {
        // appType and deviceType are fixed values sent with the token. The answer goes to
        // VersionCheckConsumer and failures to MainVersionErrorConsumer. Both the onResume gate
        // and loadUserInfo reach this method.
        Map<String, Object> map = new HashMap<>();
        map.put("appType", 1);
        map.put("deviceType", 1);
        map.put("token", AppInitHelper.getToken());//用户token

        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .checkAppVersion(AppUtils.toRequestBody(map))
                .compose(new SchedulerTransformer())
                .subscribe(new VersionCheckConsumer(this), new MainVersionErrorConsumer(this));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart precedes onStart and onResume in the lifecycle, so this value is already 2
        // when the following onResume evaluates its gate.
        pageState = 2;
        // Independent of the onResume gate, every restart also schedules
        // MainActivityShowDialogTask about two seconds later.
        new Handler().postDelayed(new MainActivityShowDialogTask(this), 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a dialog stored through setDialog is dismissed here.
        if (null != dialog) {
            dialog.dismiss();
        }
        AppUtils.unregister(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result on to each non-null fragment the support manager currently holds,
        // hidden tabs included, so whichever fragment asked can react.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (null == fragments) {
            return;
        }
        //处理Fragment中的权限
        for (Fragment fragment : fragments) {
            if (null != fragment)
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 每日待办事项检查
     */
    @SuppressLint("CheckResult")
    public final void checkDailyTasks() {
        // Without a token nothing is read or requested.
        if (TextUtils.isEmpty(AppInitHelper.getToken())) {
            return;
        }
        Date todayDate = new Date();
        String dateStr = null;
        try {
            // The date is formatted as yyyy-MM-dd and compared with the string read from
            // AppInitHelper.prefs. An exact match returns early; an empty or different stored
            // value lets the request go out.
            dateStr = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
        } catch (Exception e) {
        }
        //读取上次检查的日期
        String lastCheckDate = AppInitHelper.prefs.getString("", "");
        if (!TextUtils.isEmpty(lastCheckDate) && dateStr.equals(lastCheckDate)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppInitHelper.getToken());
        // dateStr is passed to MainTodoListSuccess along with the activity; failures go to
        // MainCourierListError.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .listTasks(AppUtils.toRequestBody(map))
                .compose(new SchedulerTransformer())
                .subscribe(new MainTodoListSuccess(this, dateStr), new MainCourierListError(this));
    }

    /**
     * 切换至工作台界面
     */
    public static void showWorkBench(MainActivity mainActivity) {
        // Adds the workbench fragment to R.id.container only when it is not yet added, then shows
        // it and hides the other three, so each fragment keeps its state across switches.
        // commitAllowingStateLoss does not throw if called after the state is saved, but a switch
        // made then may not survive recreation.
        FragmentTransaction fragmentTransaction = mainActivity.fragmentManager.beginTransaction();
        if (!mainActivity.workBenchFragment.isAdded()) {
            fragmentTransaction.add(R.id.container, mainActivity.workBenchFragment);
        }
        fragmentTransaction.show(mainActivity.workBenchFragment);
        fragmentTransaction.hide(mainActivity.orderFragment);
        fragmentTransaction.hide(mainActivity.achievementFragment);
        fragmentTransaction.hide(mainActivity.signInFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 切换至订单界面
     */
    public static void showOrder(MainActivity mainActivity) {
        // Same add-once, show-one, hide-three pattern for the order fragment.
        FragmentTransaction fragmentTransaction = mainActivity.fragmentManager.beginTransaction();
        if (!mainActivity.orderFragment.isAdded()) {
            fragmentTransaction.add(R.id.container, mainActivity.orderFragment);
        }
        fragmentTransaction.show(mainActivity.orderFragment);
        fragmentTransaction.hide(mainActivity.workBenchFragment);
        fragmentTransaction.hide(mainActivity.achievementFragment);
        fragmentTransaction.hide(mainActivity.signInFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 切换至绩效管理界面
     */
    public static void showAchievement(MainActivity mainActivity) {
        // Same pattern for the achievement fragment.
        FragmentTransaction fragmentTransaction = mainActivity.fragmentManager.beginTransaction();
        if (!mainActivity.achievementFragment.isAdded()) {
            fragmentTransaction.add(R.id.container, mainActivity.achievementFragment);
        }
        fragmentTransaction.show(mainActivity.achievementFragment);
        fragmentTransaction.hide(mainActivity.workBenchFragment);
        fragmentTransaction.hide(mainActivity.orderFragment);
        fragmentTransaction.hide(mainActivity.signInFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 切换至签到
     */
    public static void showSignIn(MainActivity mainActivity) {
        // Same pattern for the sign-in fragment.
        FragmentTransaction fragmentTransaction = mainActivity.fragmentManager.beginTransaction();
        if (!mainActivity.signInFragment.isAdded()) {
            fragmentTransaction.add(R.id.container, mainActivity.signInFragment);
        }
        fragmentTransaction.show(mainActivity.signInFragment);
        fragmentTransaction.hide(mainActivity.workBenchFragment);
        fragmentTransaction.hide(mainActivity.orderFragment);
        fragmentTransaction.hide(mainActivity.achievementFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Delivered on the main thread. The event name is compared with fixed strings; a name that
     * matches none of them is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent object) {
        LogUtils.debug("onBusEvent: object = ", object, TAG);
        if ("ON_MAINACTIVITY_TAB_SELECT_RECEIVE_ORDER_TAB".equals(object.name)) {
            // 选择接单tab
            receiverOrderLayout.performClick();
            // The runnable is posted 50 ms after the click rather than run inline, so it runs
            // after the click handler has returned.
            receiverOrderLayout.postDelayed(new MainActivityReceiveOrderRunnable(this), 50);
        } else if ("HIDE_MAIN_TAB".equals(object.name)) {
            setViewVisible(bottomNavigator, false);
        } else if ("SHOW_MAIN_TAB".equals(object.name)) {
            setViewVisible(bottomNavigator, true);
        } else if ("SHOW_ORDER_NEWS_POINT".equals(object.name)) {
            // mObject is unboxed to boolean, so it must hold a non-null Boolean or this line
            // throws.
            setViewVisible(newOrderPoint, (boolean) object.mObject);
        } else if ("ON_MAINACTIVITY_TAB_SELECT_CARGO_RECEIPT_TAB".equals(object.name)) {
            receiverOrderLayout.performClick();
            // Same click-then-delayed-runnable pattern as the receive-order event, with a
            // different runnable.
            receiverOrderLayout.postDelayed(new MainActivityCargoReceiptRunnable(this), 50);
        }
    }


    /**
     * 获取弹框
     */
    public static Dialog getDialog(MainActivity mainActivity) {
        // These static helpers take the activity as a parameter instead of acting on this; the
        // getters return the live field references.
        return mainActivity.dialog;
    }

    /**
     * 设置弹框
     */
    public static Dialog setDialog(MainActivity mainActivity, Dialog dialog) {
        // Returns the dialog passed in. Storing a non-null dialog closes the onResume
        // version-check gate until null is stored again.
        mainActivity.dialog = dialog;
        return dialog;
    }

    /**
     * 设置加载状态
     */
    public static boolean setPendingLoad(MainActivity mainActivity, boolean pendingLoad) {
        // Returns its argument; the stored value is one of the three onResume gate conditions.
        mainActivity.pendingLoad = pendingLoad;
        return pendingLoad;
    }

    public static void loadUserInfo(MainActivity mainActivity) {
        // Delegates to checkVersion.
        mainActivity.checkVersion();
    }

    public static LinearLayout getAchievementLayout(MainActivity mainActivity) {
        return mainActivity.achievementLayout;
    }

    public static RelativeLayout getWorkBenchLayout(MainActivity mainActivity) {
        return mainActivity.workBenchLayout;
    }

    public static LinearLayout getSignInLayout(MainActivity mainActivity) {
        return mainActivity.signInLayout;
    }

    public static ImageView getReceiverOrderIcon(MainActivity mainActivity) {
        return mainActivity.receiverOrderIcon;
    }

    public static TextView getReceiverOrderText(MainActivity mainActivity) {
        return mainActivity.receiverOrderText;
    }

    public static ImageView getAchievementIcon(MainActivity mainActivity) {
        return mainActivity.achievementIcon;
    }

    public static TextView getAchievementText(MainActivity mainActivity) {
        return mainActivity.achievementText;
    }

    public static ImageView getWorkBenchIcon(MainActivity mainActivity) {
        return mainActivity.workBenchIcon;
    }

    public static TextView getWorkBenchText(MainActivity mainActivity) {
        return mainActivity.workBenchText;
    }

    public static ImageView getSignInIcon(MainActivity mainActivity) {
        return mainActivity.signInIcon;
    }

    public static MainBusinessFragment getWorkBenchFragment(MainActivity mainActivity) {
        return mainActivity.workBenchFragment;
    }

    public static TextView getSignInText(MainActivity mainActivity) {
        return mainActivity.signInText;
    }

    public static UserInfoData setUserInfo(MainActivity mainActivity, UserInfoData userInfo) {
        // Returns the value just stored.
        mainActivity.userInfo = userInfo;
        return userInfo;
    }

    public static String getTag(MainActivity mainActivity) {
        return mainActivity.TAG;
    }

    public static void checkDailyState(MainActivity mainActivity) {
        // Delegates to checkDailyTasks, which keeps its token and stored-date checks.
        mainActivity.checkDailyTasks();
    }

    public static TextView getNewExamText(MainActivity mainActivity) {
        return mainActivity.newExamText;
    }

    public static View getNewWorkPoint(MainActivity mainActivity) {
        return mainActivity.newWorkPoint;
    }

    public static UserInfoData getUserInfo(MainActivity mainActivity) {
        return mainActivity.userInfo;
    }

    public static RelativeLayout getReceiverOrderLayout(MainActivity mainActivity) {
        return mainActivity.receiverOrderLayout;
    }
}
