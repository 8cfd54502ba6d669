/*
 * Static helpers that ask LocationManager whether the GPS provider is on, and open the system
 * location settings screen when it is not. The settings screen is started for a result, but that
 * result carries no GPS state, so onActivityResult has to call isGpsEnabled again.
 */
package app.location.gps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * GPS开关检查，未打开时跳转到系统定位设置页
 */
public class GpsChecker {

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off rather than throwing.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Gives the same answer as isGpsEnabled; the two names are interchangeable.
     */
    public static boolean isGpsOpen(Context context) {
        return isGpsEnabled(context);
    }

    // 打开GPS设置页面
    public static void openGpsSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    public static void openGpsSettings(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /**
     * Only opens the settings page; the user still has to switch GPS on there.
     */
    public static void requestEnable(Activity activity, int requestCode) {
        openGpsSettings(activity, requestCode);
    }
}
