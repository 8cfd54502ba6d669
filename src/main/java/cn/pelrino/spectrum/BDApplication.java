/*
 * Application class that starts the app's services in one fixed sequence inside initAll: shared
 * context and preferences, environment and routing, maps and location, analytics, crash reporting,
 * Sentry tags, monitoring, statistics, push, then WeChat registration. Several steps read the user
 * id, phone and base URL through AppInitHelper, and they come after initPrefs and initBaseConfig
 * in that sequence. initBugly and initUserData build the same environment label from this data.
 * The push step also creates a notification channel, and the WeChat step keeps a receiver
 * registered for WeChat's refresh broadcast.
 */
package cn.pelrino.spectrum;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import androidx.multidex.MultiDex;
import android.text.TextUtils;

import app.common.monitor.core.MonitorManager;
import app.common.ui.PushCallback;
import app.init.AppInitHelper;
import app.location.LocationManager2;
import app.util.GlobalConfig;
import app.util.NetUtils;
import app.wxapi.receiver.WxAppConfig;
import app.wxapi.receiver.WxRegisterReceiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.sydatra.base.BaseApplication;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
        // The context and prefs come first because every later step reads or writes through
        // AppInitHelper.
        AppInitHelper.setAppContext(this);
        AppInitHelper.initPrefs(this);

        NetUtils.setCode(1721);

        NetUtils.getVersionName((Context) this);

        initBaseConfig();

        initArouter();

        AppInitHelper.initBaiduMap(this);
        LocationManager2.initialize(this);

        initUmeng();

        initBugly();

        // Sentry is set up before initUserData, which attaches tags through
        // AppInitHelper.setSentryTags.
        AppInitHelper.initSentry(this);

        initUserData();

        initMonitor();

        initStatistics();

        // 阿里云消息推送
        initPush(this);

        initWeChat();
    }

    /**
     * ARouter debug logging and debug mode are turned on only outside production, and they precede
     * ARouter.init so they apply to it.
     */
    public final void initArouter() {
        if (!AppInitHelper.isProduction) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
        // files can be loaded once initialization starts.
        MultiDex.install(this);
    }

    /**
     * 初始化数据统计
     */
    public final void initStatistics() {
        // Sets the app context again before StatisticsAgent.init; the same call already ran at the
        // start of initAll.
        AppInitHelper.setAppContext(this);
        StatisticsAgent.init(this);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        // Reads the process name from /proc/<pid>/cmdline; trim drops trailing spaces and control
        // characters such as the NUL separators that file uses. Any failure is printed and yields
        // null, and the finally block closes the reader on every path.
        BufferedReader reader = null;
        try {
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
        // Only the process whose name equals the package name uploads crash reports; if the name
        // could not be read, the process may upload as well.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // With user id 12, the device id sent becomes "12-" followed by the stored phone; a user
        // id of zero or less falls back to the device identifier from NetUtils.
        String userId = AppInitHelper.getUserId() + "-" + AppInitHelper.getUserPhone();
        if (AppInitHelper.getUserId() <= 0) {
            userId = NetUtils.getDeviceId(this);
        }
        strategy.setDeviceID(userId);
        // 基础地址以http开头时使用test作为app环境
        String appEnvironment = String.format("%s_%s_%s_%s_%s", "ysb", AppInitHelper.baseUrl.startsWith("http") ? "test" : AppInitHelper.baseUrl, "release", NetUtils.getVersionName(this), GlobalConfig.getInstance().getChannel());
        strategy.setAppChannel(appEnvironment);
        strategy.setAppPackageName(NetUtils.getPackageName(this));

        // 初始化Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true, strategy);
        // The same user id, label and package are also set directly on CrashReport after
        // Bugly.init.
        CrashReport.setUserId(userId);
        CrashReport.setAppChannel(this, appEnvironment);
        CrashReport.setAppPackage(this, NetUtils.getPackageName(this));
    }

    public final void initUserData() {
        // Unlike initBugly, the user id here has no phone suffix; the device identifier replaces
        // it when the id is zero or less.
        String userId = AppInitHelper.getUserId() + "";
        if (AppInitHelper.getUserId() <= 0) {
            userId = NetUtils.getDeviceId(this);
        }
        // Built exactly as in initBugly, so both services report matching environment labels.
        String appEnvironment = String.format("%s_%s_%s_%s_%s", "ysb", AppInitHelper.baseUrl.startsWith("http") ? "test" : AppInitHelper.baseUrl, "release", NetUtils.getVersionName(this), GlobalConfig.getInstance().getChannel());
        // Raw Map of tags: package name, phone, role type as text, the environment label, the
        // appEnv meta-data value and the user id.
        Map keyValue = new HashMap<>();
        keyValue.put("packageName", NetUtils.getPackageName(this));
        keyValue.put("userPhone", AppInitHelper.getUserPhone());
        keyValue.put("userType", AppInitHelper.getRoleType() + "");
        keyValue.put("appEnvironment", appEnvironment);
        keyValue.put("environment", AppInitHelper.readMetaData(this, "appEnv"));
        keyValue.put("userId", userId);
        AppInitHelper.setSentryTags(keyValue);
    }

    /**
     * 进行init的配置
     */
    public final void initBaseConfig() {
        //当 init 初始化时，传入Application：环境、接口地址
        AppInitHelper.initEnvironment(this);
    }


    public final void initUmeng() {
        // preInit comes before init, and both use the same key and channel name; init receives the
        // shared instance with device type 0 and an empty push secret.
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(this.getApplicationContext(), "YOUR_UMENG_APP_KEY", "UMENG");

        UMConfigure.init(instance, "YOUR_UMENG_APP_KEY", "UMENG", 0, "");
    }

    public final void initMonitor() {
        MonitorManager.get(this).start();
    }

    /**
     * 注册微信：启动时注册一次，微信刷新时再注册
     */
    public final void initWeChat() {
        // One IWXAPI is registered with the app id, and the same api and config objects are handed
        // to the refresh receiver.
        WxAppConfig config = WxAppConfig.getInstance(this);
        IWXAPI api = WXAPIFactory.createWXAPI(this, config.appId, true);
        api.registerApp(config.appId);
        IntentFilter filter = new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP);
        // From API 33 a receiver must say whether other apps may reach it; WeChat's broadcast
        // comes from another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new WxRegisterReceiver(config, api), filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(new WxRegisterReceiver(config, api), filter);
        }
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
        // The push SDK is initialized before its service is fetched and registered, with
        // PushCallback as the registration callback.
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new PushCallback(this));
        // Notification channels exist from API 26; on older versions only the push registration
        // happens.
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
            // In Android's pattern format, the first value is the delay before vibrating, then on
            // and off durations alternate, all in milliseconds.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            NotificationManager notificationManager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating the same channel id again on later starts does not make a second channel.
            notificationManager.createNotificationChannel(mChannel);

        }
    }
}
