/*
 * WebChromeClient whose JavaScript alert, confirm and prompt overrides each return the base
 * class's result, so these dialogs behave exactly as the default client handles them.
 */
package app.widget.webview;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DialogWebChromeClient extends WebChromeClient {

    public DialogWebChromeClient(Activity activity) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The default returns false, which lets WebView show its own dialog and complete the
        // result.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
   }
}
