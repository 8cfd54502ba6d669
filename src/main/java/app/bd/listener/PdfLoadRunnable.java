package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.PdfActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * Shows the PDF view and loads the file into it, reporting to host.activity.
 */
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
        // The view is made visible and clickable before loading starts. The failure runnable
        // reverses both.
        PdfActivity.getPdfView(host.activity).setVisibility(View.VISIBLE);
        PdfActivity.getPdfView(host.activity).setClickable(true);
        PDFView.a_2 configurator = PdfActivity.getPdfView(host.activity)
                .a(file);
        configurator.g = 0;
        configurator.c = true;
        configurator.d = true;
        // Both callbacks are assigned before configurator.a() runs.
        configurator.f = new PdfLoadCallbackHolder(this);
        configurator.e = new PdfLoadErrorHandler(this);
        configurator.a();
        PdfActivity.setPdfPath(host.activity, file.getPath());
    }
}
