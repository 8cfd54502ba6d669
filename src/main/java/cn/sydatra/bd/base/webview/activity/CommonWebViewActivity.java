/*
 * Shows a web page in a WebView screen, taking the url and title from the launching Intent. The
 * JsBridge, the web client and the chrome client all share one HeaderDispatcher, so page events
 * come back to this activity through onHeader. putCameraExtras adds camera and gallery choices to
 * a chooser Intent and stores the camera's target in imageUri. onActivityResult then hands either
 * the picked Uri or imageUri to filePathCallback. finish detaches the dispatcher, and onDestroy
 * tears down the WebView and the bridge.
 */
package cn.sydatra.bd.base.webview.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import app.ui.adapter.action.BackClickListener;
import app.ui.adapter.action.FileChooserWebChromeClient;
import app.ui.adapter.webclient.CustomWebViewClient;
import app.ui.adapter.webclient.ProgressWebChromeClient;
import app.bridge.model.HeaderConfig;
import app.bridge.model.HeaderDispatcher;
import app.bridge.model.HeaderListener;
import app.bridge.webview.JsBridge;
import app.storage.AppPaths;
import app.util.log.Logger;

import cn.sydatra.bd.base.webview.view.WWebView;
import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommonWebViewActivity extends BaseActivity implements HeaderListener {

    public WWebView webView;
    public WebSettings webSettings;
    public JsBridge jsInterface;
    public String url = "";
    public String title = "";
    public CommonToolBar toolBar;
    /**
     * Chosen once, on the first putCameraExtras call, and reused by later calls.
     */
    public File imageDir;
    /**
     * Target of the most recent camera capture, returned by onActivityResult when the camera sends
     * back no data.
     */
    public Uri imageUri;
    public HeaderDispatcher webEventHub;
    /**
     * One-shot callback: onActivityResult calls it once and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void readIntent() {
        // getStringExtra returns null when the extra is absent, replacing the "" defaults above.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    public void setListeners() {
        toolBar.setOnLeftClickListener(new BackClickListener(this));
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.webview);
        toolBar = findViewById(R.id.toolbar);
        ProgressBar progressBar = findViewById(R.id.progressbar);
        this.webEventHub = new HeaderDispatcher();
        // A fresh dispatcher may have no list yet, so one is created before this activity
        // registers to receive onHeader.
        if (this.webEventHub.listeners == null) {
            this.webEventHub.listeners = new ArrayList<>();
        }
        this.webEventHub.listeners.add(this);
        toolBar.setTitleText(title + "");
        webView.loadUrl(url);
        // The bridge is given the same hub as the two clients below, so events from page scripts,
        // page loads and chrome callbacks all reach the same listeners.
        jsInterface = new JsBridge(this, webView).setHub(this.webEventHub);
        // Page scripts reach the bridge through the global name Android, which onDestroy removes
        // again.
        webView.addJavascriptInterface(jsInterface, "Android");
        CustomWebViewClient webViewClient = new CustomWebViewClient();
        webViewClient.eventListener = this.webEventHub;
        webView.setWebViewClient(webViewClient);
        ProgressWebChromeClient chromeClient = new FileChooserWebChromeClient(this, this);
        chromeClient.eventListener = this.webEventHub;
        webView.setWebChromeClient(chromeClient);
        webSettings = webView.getSettings();
        webSettings.setBlockNetworkLoads(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //设置H5的缓存打开,默认关闭
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        //支持js功能
        webSettings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用离线web app，当网络断开时，应用程序还可以继续工作
        String databasePath = AppPaths.rootDir + "/" + "webcache";
        webSettings.setDatabasePath(databasePath);
        webSettings.setAppCachePath(databasePath);
        webSettings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may still show http images, but loads no http scripts or frames.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // From API 21 WebView blocks third-party cookies by default, so they are switched on here
        // for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.loadUrl(url);
    }

    @Override
    public void finish() {
        // Emptying and dropping the listener list stops the clients and the bridge, which still
        // hold the dispatcher, from calling back into a finishing activity.
        if(this.webEventHub != null) {
            if(this.webEventHub.listeners != null) {
                this.webEventHub.listeners.clear();
            }
            this.webEventHub.listeners = null;
            this.webEventHub = null;
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The interface is removed before destroy, and the bridge is released afterwards, so
            // the page cannot reach the bridge during teardown.
            webView.removeJavascriptInterface("Android");
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        if(jsInterface != null) {
            jsInterface.release();
        }
        super.onDestroy();
    }

    /**
     * 返回键捕获事件，使内嵌的web能够链接返回，而不是返回整个activity
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is only taken over while the page has history, and otherwise the default handling
        // closes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加拍照和相册选项
     */
    public final void putCameraExtras(Intent i) {
        // The pattern gives 15 characters, eight date digits, an underscore and six time digits.
        // Two calls within the same second therefore build the same file name.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = timeStampFormat.format(new Date());
        if (imageDir == null) {
            // From API 29 the app-specific Pictures folder is used, and older versions use a
            // "file" folder under the public Pictures directory.
            if (Build.VERSION.SDK_INT >= 29) {
                imageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            } else {
                imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "file");
            }
        }
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        File file = new File(imageDir + File.separator + "IMG_" + filename + ".jpg");
        String path = file.getAbsolutePath();
        imageUri = Uri.fromFile(file);

        // 兼容Android7.0使用共享文件的方式
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, getBaseContext().getString(R.string.file_provider_authorities), file);
            // The read and write grants go on the chooser Intent i, which carries the camera
            // Intent as an extra.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        Intent Photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The camera writes the full image to imageUri instead of returning it in the result
        // Intent.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera and gallery Intents are shown alongside the chooser's own targets.
        i.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent, Photo});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the file chooser's request code (FileChooserWebChromeClient)
        if (requestCode == 1 && filePathCallback != null) {
            Uri[] files = null;
            // On cancel files stays null, and calling the callback with null still completes the
            // pending file request.
            if (resultCode == RESULT_OK) {
                // A photo taken with the camera comes back without data, in imageUri.
                files = new Uri[]{data != null && data.getData() != null ? data.getData() : imageUri};
            }
            filePathCallback.onReceiveValue(files);
            // Clearing the callback means a later result with request code 1 is ignored until a
            // new callback is set.
            filePathCallback = null;
        }
    }

    public static WWebView getWebView(CommonWebViewActivity activity) {
        return activity.webView;
    }

    @Override
    public void onHeader(HeaderConfig config) {
        if(config == null) return;
        // Type 1 carries the page title. It only replaces the toolbar text when the Intent title
        // is null or blank, so "  " trims to empty and the page title is shown. The title is
        // logged either way.
        if(config.type == 1) {
            if(title == null || TextUtils.isEmpty(title.trim())) {
                toolBar.setTitleText(config.title);
            }
            Logger.info("CommonWebViewActivity", "pageTitle: " + config.title);
        }
    }
}
