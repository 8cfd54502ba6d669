/*
 * Error listener for a PDF load started by PdfLoadRunnable: it reaches the activity through the
 * runnable's host, logs the failure message, hides the PDF view and dismisses the loading
 * indicator.
 */
package app.bd.listener;

import android.view.View;

import app.util.log.Logger;

import app.support.LogUtils;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import cn.sydatra.bd.activity.PdfActivity;

public class PdfLoadErrorHandler implements OnErrorListener {

    public final PdfLoadRunnable holder;

    public PdfLoadErrorHandler(PdfLoadRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Throwable t) {
        String tag = PdfActivity.getTag(holder.host.activity);
        StringBuilder b = LogUtils.newStringBuilder("PDF locad error:");
        Logger.log(tag, b.append(t.getMessage()).toString());
        // GONE also frees the view's layout space, and setClickable(false) stops the empty view
        // from taking clicks.
        PdfActivity.getPdfView(holder.host.activity).setVisibility(View.GONE);
        PdfActivity.getPdfView(holder.host.activity).setClickable(false);
        holder.host.activity.dismissLoading();
    }
}
