/*
 * Displays a downloaded PDF. It hides the loading indicator and makes the PDF view visible and
 * clickable. It opens the file at page 0 with swipe and double-tap enabled, then attaches load and
 * error callbacks and starts loading.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.PdfActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfLoadRunnable implements Runnable {
	public final PdfPageChangeListener host;
    public final File file;

    public PdfLoadRunnable(PdfPageChangeListener pdfPageChangeListener, File file) {
        this.host = pdfPageChangeListener;
        this.file = file;
    }

    @Override
    public void run() {
        host.activity.hideLoading();
        PdfActivity.getPdfView(host.activity).setVisibility(View.VISIBLE);
        PdfActivity.getPdfView(host.activity).setClickable(true);
        PDFView.Configurator configurator = PdfActivity.getPdfView(host.activity)
                .fromFile(file);
        configurator.defaultPage(0);
        configurator.enableSwipe(true);
        configurator.enableDoubletap(true);
        // Both callbacks are assigned before configurator.load() runs.
        configurator.onLoad(new PdfLoadCallbackHolder(this));
        configurator.onError(new PdfLoadErrorHandler(this));
        configurator.load();
        // The path is stored as soon as load() returns, independent of which of the two callbacks
        // later fires.
        PdfActivity.setPdfPath(host.activity, file.getPath());
    }
}
