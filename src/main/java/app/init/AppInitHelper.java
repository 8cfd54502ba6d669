/*
 * Holds process-wide app state in static fields and wraps start-up of the bundled SDKs
 * (UMConfigure analytics, Baidu map, Bugly, Sentry). initPrefs must run before any token, user or
 * role accessor and before initEnvironment, because all of them use the shared prefs field.
 * initEnvironment picks the server environment from manifest metadata and a stored override, loads
 * the base and H5 addresses from a string-array resource, and pushes the result into
 * RetrofitClient and GlobalConfig. reportDeviceEvent adds a device identifier, a device
 * description and a timestamp to an analytics event before sending it through MobclickAgent.
 */
package app.init;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.bd.listener.AppUtils;
import app.net.client.RetrofitClient;
import app.util.GlobalConfig;

import cn.pelrino.spectrum.R;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class AppInitHelper {
    public static Context appContext;
    /**
     * Environment name read from the appEnv manifest metadata. initEnvironment may replace it with
     * the stored APP_ENVIRONMENT value, which can also be a full server address.
     */
    public static String appEnv;
    public static boolean isProduction;
    /**
     * Resource id of the string array whose first entry becomes baseUrl and whose second becomes
     * h5Url.
     */
    public static int envArrayRes;
    public static SharedPreferences prefs;
    public static String baseUrl;
    public static String h5Url;
    public static String currentUrl;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void initUmeng(Context context, String appKey, String channel) {
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(context, appKey, channel);
        UMConfigure.init(context, appKey, channel, 0, "");
        // 设置页面收集模式
        UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION = MobclickAgent.PageMode.LEGACY_MANUAL;
        UMConfigure.setProcessEvent(true);

    }

    public static void initBaiduMap(Context context) {
        SDKInitializer.initialize(context);
        // 设置使用的坐标类型为BD09LL坐标
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    public static void initBugly(Context context, String appId, String userId, String channel, String packageName) {
        Bugly.init(context, appId, true, null);
        CrashReport.setUserId(userId);
        CrashReport.setAppChannel(context, channel);
        CrashReport.setAppPackage(context, packageName);
    }

    /**
     * Every setter writes through apply(), so later reads in this process see the value at once
     * while the disk write happens in the background.
     */
    public static void setFirstIn(String hasIn) {
        prefs.edit().putString("FIRST_IN", hasIn).apply();
    }

    public static int getRoleType() {
        return prefs.getInt("ROLE_TYPE", 0);
    }

    public static void setViceManage(int hasManage) {
        prefs.edit().putInt("VICE_MANAGE", hasManage).apply();
    }

    public static String getToken() {
        return prefs.getString("TOKEN", "");
    }

    public static void setToken(String token) {
        prefs.edit().putString("TOKEN", token).apply();
    }

    public static void setUserId(int userId) {
        prefs.edit().putInt("USER_ID", userId).apply();
    }

    public static int getUserId() {
        return prefs.getInt("USER_ID", 0);
    }

    public static void setRoleType(int roleType) {
        prefs.edit().putInt("ROLE_TYPE", roleType).apply();
    }

    public static void setAppEnvironment(String environment) {
        prefs.edit().putString("APP_ENVIRONMENT", environment).apply();
    }

    public static void setUserPhone(String phone) {
        prefs.edit().putString("USER_PHONE", phone).apply();
    }

    public static String getUserPhone() {
        return prefs.getString("USER_PHONE", "");
    }

    /**
     * Only the first call opens the preferences file, named after the package and private to the
     * app; later calls keep the existing instance. The parameter shadows the static appContext
     * field, which is left unchanged here.
     */
    public static void initPrefs(Context appContext) {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    public static String getAppEnv() {
        return appEnv;
    }

    public static void initSentry(Context context) {
        SentryAndroid.init(context, SessionTrackingConfig.INSTANCE);
        Sentry.startSession();
    }

    /**
     * The passed map is modified in place: imei, phone_brand and time are added, replacing any
     * existing entries under those keys. A null map is replaced by a new one, so the caller never
     * sees the added values in that case.
     */
    public static void reportDeviceEvent(Context context, String eventName, Map map) {

        if (map == null) {
            map = new HashMap<>();
        }
        String deviceId = "";
        try {
            @SuppressLint("MissingPermission") TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the ANDROID_ID setting is used. With it, the telephony
            // device id is tried first, and ANDROID_ID is the fallback when that is empty.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceId = telephonyManager.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }

        } catch (Exception e) {
            // Any exception in the lookup above leads to a locally built identifier instead.
            e.printStackTrace();
            //使用硬件信息拼凑出来的15位号码
            StringBuilder devIDShort = new StringBuilder("35");
            // Appends thirteen digits after the two-character prefix, giving 15 characters. Each
            // digit is one Build field's length modulo 10; for example, a MODEL of length 12
            // contributes the digit 2.
            devIDShort.append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10)
                    .append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10)
                    .append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10)
                    .append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10)
                    .append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10)
                    .append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10)
                    .append(Build.USER.length() % 10);

            String serial;
            try {
                // SERIAL is read by reflection. The UUID takes the hash of the prefix string as
                // its high half and the hash of the serial as its low half, so the same hardware
                // values give the same identifier.
                serial = Build.class.getField("SERIAL").get(null).toString();
                deviceId = new UUID(devIDShort.toString().hashCode(), serial.hashCode()).toString();
            } catch (Exception exception) {
                // 取不到序列号时用当前时间代替
                serial = "serial" + System.currentTimeMillis();
                deviceId = new UUID(devIDShort.toString().hashCode(), serial.hashCode()).toString();
            }
        }
        map.put("imei", deviceId);
        map.put("phone_brand", android.os.Build.BRAND + "-" + android.os.Build.MODEL + "-" + "Android" + android.os.Build.VERSION.RELEASE);
        map.put("time", AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        MobclickAgent.onEventObject(context, eventName, map);
    }

    /**
     * A null or empty map sets nothing; otherwise every key becomes a Sentry tag with its mapped
     * value.
     */
    public static void setSentryTags(Map<String, String> map) {
        if (map != null && map.keySet().size() > 0) {
            Iterator<String> iter = map.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Sentry.setTag(key, map.get(key));
            }
        }
    }

    /**
     * Must run after initPrefs. readMetaData returns null when appEnv is absent from the manifest,
     * and the equals call below then throws.
     */
    public static void initEnvironment(Application application) {

        appEnv = readMetaData(application, "appEnv");
        // A metadata value of pro forces production and ignores any stored override. Any other
        // value lets a non-empty stored APP_ENVIRONMENT replace it.
        if (!appEnv.equals("pro")) {
            String environment = prefs.getString("APP_ENVIRONMENT", "");
            if (!TextUtils.isEmpty(environment)) {
                appEnv = environment;
            }
            isProduction = false;
            // In this branch isProduction stays false even when the stored value is pro, although
            // pro still selects the pro array. For example, rc selects ysbapp_rc, while
            // unrecognised values, including full addresses, fall back to ysbapp_text.
            switch (appEnv) {
                case "dev":
                    envArrayRes = R.array.ysbapp_dev;
                    break;
                case "rc":
                    envArrayRes = R.array.ysbapp_rc;
                    break;
                case "test":
                    envArrayRes = R.array.ysbapp_text;
                    break;
                case "pro":
                    envArrayRes = R.array.ysbapp_pro;
                    break;
                default:
                    envArrayRes = R.array.ysbapp_text;

            }
        } else {
            isProduction = true;
            envArrayRes = R.array.ysbapp_pro;
        }
        // The chosen array needs at least two entries, otherwise the read at index 1 throws.
        String[] strArray = application.getResources().getStringArray(envArrayRes);
        baseUrl = strArray[0];
        h5Url = strArray[1];

        currentUrl = baseUrl;
        // 环境值本身是地址时直接作为接口地址
        if (appEnv.startsWith("http")) {
            baseUrl = appEnv;
            currentUrl = baseUrl;
            if (!baseUrl.endsWith("/")) {
                currentUrl = baseUrl = appEnv + "/";
            }
        }
        // Spaces are stripped only from currentUrl; baseUrl keeps them and is the value passed to
        // setChannel.
        if (currentUrl.contains(" ")) {
            currentUrl = currentUrl.replace(" ", "");
        }
        RetrofitClient.baseUrl = currentUrl;
        GlobalConfig globalConfig = GlobalConfig.getInstance();
        // GlobalConfig is enabled only in production, and apiKey receives the environment name or
        // address.
        globalConfig.setEnabled(isProduction);
        GlobalConfig.apiKey = appEnv;
        globalConfig.setChannel(baseUrl);
    }

    /**
     * Returns null for a null context, an empty key, an unknown package, a missing metadata bundle
     * or a missing key. Bundle.getString also yields null when the stored value is not a string.
     */
    public static String readMetaData(Context context, String key) {
        String returnKey = null;
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        returnKey = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return returnKey;
    }
}
