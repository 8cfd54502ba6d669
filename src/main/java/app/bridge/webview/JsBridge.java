/*
 * Exposes methods to JavaScript in a WebView: copying text to the clipboard, showing toasts and
 * changing the page header. Each method reads its input from a JSON string through
 * AppUtils.getJsonValue. Header changes go to the HeaderDispatcher passed to setHub, which must be
 * set before the page calls setHeader. release detaches the location callback from
 * LocationManager2.
 */
package app.bridge.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import app.bd.listener.AppUtils;
import app.bridge.model.HeaderConfig;
import app.bridge.model.HeaderDispatcher;

import app.location.LocationManager2;
import app.location.callback.LocationCallback;

public class JsBridge {

    public Context context;
    public LocationCallback callback;
    public HeaderDispatcher hub;

    /**
     * The WebView argument is not kept; only the context is stored, for toasts and the clipboard
     * service.
     */
    public JsBridge(Context context, WebView webView) {
        this.context = context;
    }
    public JsBridge setHub(HeaderDispatcher hub) {
        this.hub = hub;
        return this;
    }

    @JavascriptInterface
    public void getClipDataText(String optJson) {
        // The toast shows the same "text" value that is then copied, so the user sees what went to
        // the clipboard.
        Toast.makeText(context, ""+ AppUtils.getJsonValue(optJson, "text" ),Toast.LENGTH_SHORT).show();		//Toast.LENGTH_SHORT表示，该消息显示时间较短，该值为0
        // Any failure while getting the clipboard or setting the clip is swallowed, so JavaScript
        // gets no error back.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("copy_notes", ""+AppUtils.getJsonValue(optJson, "text" ));
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        }catch (Exception e){

        }

    }

    /**
     * 控制头部样式
     */
    @JavascriptInterface
    public void setHeader(String optJson) {
        try{
            String color=String.valueOf(AppUtils.getJsonValue(optJson, "backgroundColor"));
            // The header is always sent as type 3 with an empty title, and the colour read from
            // JSON is passed to the constructor. If setHub was never called, the resulting
            // exception is caught and printed below.
            this.hub.dispatch(new HeaderConfig(3,"","",color));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @JavascriptInterface
    public void showToast(String json) {
        Toast.makeText(context, ""+ AppUtils.getJsonValue(json, "text" ),Toast.LENGTH_SHORT).show();		//Toast.LENGTH_SHORT表示，该消息显示时间较短，该值为0
    }

    /**
     * Does nothing when no location callback was assigned.
     */
    public void release() {
        if (this.callback != null) {
            LocationManager2.removeListener(this.callback);
        }
    }
}
