package app.bd.listener;

import app.pdf.PdfViewer;

import cn.sydatra.bd.activity.PdfActivity;

public class PdfPageChangeListener implements PdfViewer.OnPageListener {
    public final PdfActivity activity;

    public PdfPageChangeListener(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPage(int page) {
    }
}
