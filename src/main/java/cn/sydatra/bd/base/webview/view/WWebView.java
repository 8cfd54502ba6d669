/*
 * Sets up a WebView subclass when it is built: JavaScript on, an app tag added to the user agent,
 * pages fitted to the screen with zoom off, file access off, and on Android P and later a data
 * directory suffix per process.
 */
package cn.sydatra.bd.base.webview.view;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sydatra.base.widgets.webview.BaseWebView;

public class WWebView extends BaseWebView {
    @SuppressLint("SetJavaScriptEnabled")
    public WWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int systemVersion = Build.VERSION.SDK_INT;
        setWebContentsDebuggingEnabled(false);

        WebSettings webSetting = getSettings();
        String ua = webSetting.getUserAgentString();

        webSetting.setJavaScriptEnabled(true);
        // No separator is added, so the tag is joined directly onto the end of the default user
        // agent.
        webSetting.setUserAgentString(ua + "spectrum/1.16.2");
        //缩放至屏幕大小
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSetting.setSupportZoom(false);//不支持变焦

        webSetting.setAllowFileAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            try {
                // The suffix is the process name, so each process gets its own data directory; the
                // call throws if a WebView is already in use in this process, and the empty catch
                // lets construction continue.
                WebView.setDataDirectorySuffix(processName);
            } catch (Throwable ex) {
            }
        }
    }

}
