package cn.pelrino.spectrum;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import app.common.device.AppInfo;
import app.common.device.DeviceUtils;
import app.common.monitor.core.MonitorManager;
import app.common.session.AppSession;
import app.common.ui.PushCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.gp.base.BaseApplication;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import lib.statistics.core.StatisticsAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BDApplication extends BaseApplication {

    @Override
    public void initAll() {
        // The session context and application come first because every later step reads or writes
        // through AppSession.
        AppSession.setContext(this);

        AppInfo.setCode(1721);

        AppInfo.getVersionName((Context) this);

        initBaseConfig();

        // The user must be loaded before initBugly and initUserData, which read the user id, phone
        // and type from AppSession.
        AppSession.loadUser(this);

        initArouter();

        initUmeng();

        initBugly();

        initUserData();

        initMonitor();

        initStatistics();

        // 阿里云消息推送
        initPush(this);
    }

    public final void initArouter() {
        if (!AppSession.debugMode) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context attached by super. It must run before any class
        // from a secondary dex is loaded.
        MultiDex.install(this);
    }

    /**
     * 初始化数据统计
     */
    public final void initStatistics() {
        AppSession.setAppContext(this);
        StatisticsAgent.init(this);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name ending in NUL bytes. trim removes them, because it
            // strips every char up to U+0020, so "pkg\0\0" becomes "pkg".
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public void initBugly() {
        // 获取当前包名
        String packageName = this.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        BuglyStrategy strategy = new CrashReport.UserStrategy(this);
        // Only the main process, whose name equals the package name, uploads crash reports. If the
        // name could not be read, upload is still allowed.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // Logged-in users are reported as "<id>-<phone>", for example "42-<phone>". An id of 0 or
        // less switches to the device id.
        String userId = AppSession.getUserId() + "-" + AppSession.getUserPhone();
        if (AppSession.getUserId() <= 0) {
            userId = DeviceUtils.getDeviceId(this);
        }
        strategy.setDeviceID(userId);
        // 基础地址以http开头时使用test作为app环境
        String appEnvironment = String.format("%s_%s_%s_%s_%s", "ysb", AppSession.getBaseUrl().startsWith("http") ? "test" : AppSession.getBaseUrl(), "release", AppInfo.getVersionName(this), AppSession.channel);
        strategy.setAppChannel(appEnvironment);
        strategy.setAppPackageName(AppInfo.getPackageName(this));

        // 初始化Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);
        CrashReport.setUserId(userId);
        CrashReport.setAppChannel(this, appEnvironment);
        CrashReport.setAppPackage(this, AppInfo.getPackageName(this));
    }

    public final void initUserData() {
        AppSession.loadUser((Context) this);
        // Unlike initBugly, the user id here has no phone suffix. It still falls back to the
        // device id when the id is 0 or less.
        String userId = AppSession.getUserId() + "";
        if (AppSession.getUserId() <= 0) {
            userId = DeviceUtils.getDeviceId(this);
        }
        String appEnvironment = String.format("%s_%s_%s_%s_%s", "ysb", AppSession.getBaseUrl().startsWith("http") ? "test" : AppSession.getBaseUrl(), "release", AppInfo.getVersionName(this), AppSession.channel);
        Map keyValue = new HashMap<>();
        keyValue.put("packageName", AppInfo.getPackageName(this));
        keyValue.put("userPhone", AppSession.getUserPhone());
        keyValue.put("userType", AppSession.getUserType() + "");
        keyValue.put("appEnvironment", appEnvironment);
        keyValue.put("environment", AppSession.getConfig(this, "appEnv"));
        keyValue.put("userId", userId);
        AppSession.setTrackingParams(keyValue);
    }

    /**
     * 进行init的配置
     */
    public final void initBaseConfig() {
        //当 init 初始化时，传入Application
        AppSession.setApplication(instance);
    }


    public final void initUmeng() {
        UMConfigure.setLogEnabled(true);
        // preInit must run before init, with the same app key and channel.
        UMConfigure.preInit(this.getApplicationContext(), "YOUR_UMENG_APP_KEY", "UMENG");

        UMConfigure.init(instance, "YOUR_UMENG_APP_KEY", "UMENG", 0, "");
    }

    public final void initMonitor() {
        MonitorManager.get(this).start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.instance = BaseApplication.instance;
    }

    /**
     * 初始化阿里推送
     *
     * @param applicationContext 上下文
     */
    public final void initPush(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new PushCallback(this));
        // Notification channels exist only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = "guangpuyun_msg";
            // 用户可以看到的通道名字
            CharSequence name = "notification channel";
            // 用户可以看到的通道描述
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // Durations are in milliseconds and alternate wait and vibrate, starting with a 100 ms
            // wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            NotificationManager notificationManager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);

        }
    }
}
