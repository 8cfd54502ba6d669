/*
 * WebView that attaches a DownloadStartListener when constructed, so every download the page
 * starts goes to that listener. Only the constructor with attributes exists, as used by layout
 * inflation.
 */
package com.sydatra.base.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.widget.webview.DownloadStartListener;

/**
 * WebView base of the app's web pages. Downloads a page starts are handed to another app.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDownloadListener(new DownloadStartListener(this));
    }
}
