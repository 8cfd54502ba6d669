package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusBarUtils
{
    /**
     * Black at alpha 0x33, about 20% opacity.
     */
    public static int defaultColor = Color.parseColor("#33000000");

    /**
     * Below Android 6.0, defaultType -2 keeps the given color, -1 uses the default color
     * and any other value is used as the color itself.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color, int defaultType)
    {
        // Window.setStatusBarColor exists from API 21, so older versions are left unchanged.
        if(Build.VERSION.SDK_INT >= 21)
        {
            Window window = activity.getWindow();
            // Only API 21 and 22 take the substitute color; from API 23 the given color is always
            // used.
            if(Build.VERSION.SDK_INT < 23 && defaultType != -2)
            {
                if(defaultType == -1)
                {
                    color = defaultColor;
                }
                else
                {
                    color = defaultType;
                }
            }
            window.setStatusBarColor(color);
        }
    }

    /**
     * Lays the content out under the status bar when {@code dark} is set,
     * and uses dark status bar icons on Android 6.0 and above when {@code darker} is set.
     *
     * @param activity 需要设置的Activity
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean darker)
    {
        int apiVersion = Build.VERSION.SDK_INT;
        int flag = dark ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            flag |= (darker ? 0x00002000 : 0x00000000);
        }
        // Replaces every system UI flag, so flags set elsewhere on the decor view are cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(flag);
        // On API 19 and 20 a translucent status bar stands in for the layout flag.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            if(dark)
            {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            else
            {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            ViewGroup mContentView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            View statusBarView = mContentView.getChildAt(0);
            if(statusBarView != null)
            {
                // The first content child pads itself below the status bar only when content is
                // not drawn under it.
                statusBarView.setFitsSystemWindows(!dark);
            }
        }
    }

}
