package app.widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.sydatra.base.widgets.webview.BaseWebView;

public class DownloadStartListener  implements DownloadListener {
    public final BaseWebView webView;

    public DownloadStartListener(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the URL to any ACTION_VIEW handler. If no activity handles it, the
        // download is ignored.
        try {
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No installed app can view this URL.
        }
    }
}
