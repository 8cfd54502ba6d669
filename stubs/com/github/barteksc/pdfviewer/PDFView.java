// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer). The PDF renderer is
// not available in this build: the view takes the file, checks that it is a PDF, counts its
// pages and calls the app's load listener, or its error listener when the file can't be read or
// is no PDF. Nothing is drawn.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    public File file;
    public int pageCount;
    public int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Counts the page objects ("/Type /Page", not "/Pages") of a PDF file.
     */
    public static int countPages(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file: " + file);
        }
        // The page count comes from counting page-object markers in the raw bytes, whereas the
        // library opens the document with its Pdfium renderer.
        Matcher matcher = Pattern.compile("/Type\\s*/Page(?![s\\w])").matcher(text);
        int pages = 0;
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }

    public class Configurator {
        public final File file;
        public int defaultPage;
        public boolean enableSwipe;
        public boolean enableDoubletap;
        public OnLoadCompleteListener onLoadCompleteListener;
        public OnErrorListener onErrorListener;

        public Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            this.enableSwipe = enable;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            this.enableDoubletap = enable;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        /**
         * Loading is synchronous, so the listeners run on the caller's thread before load()
         * returns, unlike the library, which decodes in the background. On failure file, pageCount
         * and currentPage are left as they were.
         */
        public void load() {
            try {
                int pages = countPages(file);
                PDFView.this.file = file;
                pageCount = pages;
                currentPage = defaultPage;
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(pages);
                }
            } catch (IOException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}
