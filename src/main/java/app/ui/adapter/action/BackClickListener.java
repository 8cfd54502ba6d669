/*
 * Click handler for a back button: it moves the activity's WebView back one page when it has
 * history, and otherwise finishes the activity.
 */
package app.ui.adapter.action;

import android.view.View;

import cn.sydatra.bd.base.webview.activity.CommonWebViewActivity;

public class BackClickListener implements View.OnClickListener {
    public final CommonWebViewActivity activity;

    public BackClickListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CommonWebViewActivity.getWebView(activity).canGoBack()) {
            CommonWebViewActivity.getWebView(activity).goBack();
        } else {
            activity.finish();
        }
    }
}
