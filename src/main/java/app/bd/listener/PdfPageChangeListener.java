/*
 * Receives PdfViewer callbacks for the PDF activity. Page changes are ignored. A finished
 * download, with its file, or a failure is wrapped in a runnable and posted through runOnUiThread,
 * so the follow-up work runs on the UI thread.
 */
package app.bd.listener;

import app.pdf.PdfViewer;

import cn.sydatra.bd.activity.PdfActivity;

import java.io.File;

public class PdfPageChangeListener implements PdfViewer.OnPageListener {
    public final PdfActivity activity;

    public PdfPageChangeListener(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPage(int page) {
    }

    @Override
    public void onDownloaded(File file) {
        activity.runOnUiThread(new PdfLoadRunnable(this, file));
    }

    @Override
    public void onFailed(Throwable t) {
        activity.runOnUiThread(new PdfLoadFailedRunnable(this));
    }
}
