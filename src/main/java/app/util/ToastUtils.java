package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils
{
    /**
     * One Toast is reused, so a new message replaces the text shown instead of stacking a second
     * toast.
     */
    public static Toast lastToast;
    
    public static void showToast(Context context, String msg)
    {
        try
        {
            if(TextUtils.isEmpty(msg))
            {
                return;
            }
            if(lastToast != null)
            {
                lastToast.setText(msg);
            }
            else
            {
                lastToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            }

            // A context that is not an Activity throws ClassCastException here and goes to the
            // catch branch, as does a first toast made off the main thread.
            final Activity activity = (Activity) context;
            int apiVersion = Build.VERSION.SDK_INT;
            // The reused toast already holds the new text even when it is not shown.
            if (activity.isDestroyed() || activity.isFinishing())
            {
                //如果Activity销毁或者结束，就不再show
                return;
            }
            
            lastToast.show();
        }
        catch (Exception e)
        {
            // Shown from the main thread, whatever context or thread the call came with.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
