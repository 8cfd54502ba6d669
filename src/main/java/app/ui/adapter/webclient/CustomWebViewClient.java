/*
 * WebViewClient that logs load and SSL errors and screens navigation. On each navigation it first
 * sends the current page title to eventListener, then sends tel: links to the dialer, and it lets
 * WebView load only http and https requests.
 */
package app.ui.adapter.webclient;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.model.HeaderConfig;
import app.bridge.model.HeaderDispatcher;
import app.util.log.Logger;

public class CustomWebViewClient extends WebViewClient {

    /**
     * Must be set before any navigation, since shouldOverrideUrlLoading calls it without a null
     * check.
     */
    public HeaderDispatcher eventListener;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // WebResourceError's getters exist only from API 23, so older devices log nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("webview error", error.getErrorCode() + "|" + error.getDescription() + "|" + request.getUrl());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The superclass default cancels the load, so the page does not continue past an SSL
        // error.
        super.onReceivedSslError(view, handler, error);
        Log.e("webview ssl error", error.toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        HeaderConfig config=new HeaderConfig();
        // This is the title of the page being left, since the new request has not loaded yet.
        config.title = view.getTitle();

        eventListener.dispatch(config);

        Logger.log("", "shouldOverrideUrlLoading() " + view.getUrl());

        // A tel: request opens the dialer with that number and is consumed, so WebView does not
        // try to load it.
        if (request.getUrl().toString().startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, request.getUrl());
            view.getContext().startActivity(intent);
            return true;
        }
        // This checks the current page URL, which is null during the first load.
        if (view.getUrl() != null && view.getUrl().startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(view.getUrl()));
            view.getContext().startActivity(intent);
        }
        // Decided by the request: WebView loads it only when the requested URL is
        // http or https.
        return !request.getUrl().toString().startsWith("http:") && !request.getUrl().toString().startsWith("https:");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Older-signature callback; logs code, description and URL in the same format.
        Log.e("webview error", errorCode + "|" + description + "|" + failingUrl);
    }


}
