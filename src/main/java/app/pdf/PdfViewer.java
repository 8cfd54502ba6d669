/*
 * Holds only the callback for page changes, a finished download's file, and failures.
 */
package app.pdf;

import java.io.File;

/**
 * PDF 下载与翻页回调
 */
public class PdfViewer {

    public interface OnPageListener {
        void onPage(int page);

        void onDownloaded(File file);

        void onFailed(Throwable t);
    }
}
