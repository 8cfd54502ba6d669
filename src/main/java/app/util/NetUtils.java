/*
 * Static device helpers: network state, version and package name, a device identifier and a
 * mainland mobile number check. Each reads its Context or argument at call time. Only code holds
 * state, and setCode writes it.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.regex.Pattern;

/**
 * Device, app and network info, and phone number checks.
 */
public class NetUtils {

    /**
     * The app's version code, as set at start.
     */
    public static int code;

    public static void setCode(int versionCode) {
        code = versionCode;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        // A null context reports no network instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Uses the deprecated getActiveNetworkInfo; connected means a link exists, not that the
        // internet is reachable.
        return info != null && info.isConnected();
    }

    /**
     * Null when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Any failure, such as an unknown package name, gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The telephony id when READ_PHONE_STATE is granted and it is not empty, else ANDROID_ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneImei(Context context) {
        // Stays empty if the permission is missing or the call throws, which sends the method to
        // the ANDROID_ID fallback.
        String deviceId = "";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isEmpty also covers a null id from the telephony service.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static String getDeviceId(Context context) {
        return getPhoneImei(context);
    }

    /**
     * 11-digit mainland mobile number: 1, then 3-9, then 9 digits.
     */
    public static boolean isPhoneNumber(String phone) {
        // An 11-digit string starting 13 passes. One starting 12, one of 10 digits or one with a
        // +86 prefix fails, and null gives false.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }
}
