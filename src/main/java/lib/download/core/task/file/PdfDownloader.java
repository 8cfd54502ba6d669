/*
 * Fetches a URL over HttpURLConnection on a new thread for each call and streams the body to
 * savePath, creating missing parent directories first. Any exception, including a status other
 * than 200, goes to onFailed; otherwise onDownloaded receives the file. Both callbacks run on that
 * worker thread, not on the caller's thread.
 */
package lib.download.core.task.file;

import app.pdf.PdfViewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 PDF 文件到指定路径，在工作线程中进行，完成后回调 onDownloaded 或 onFailed。
 */
public class PdfDownloader {
    public static PdfDownloader instance;

    public PdfDownloader() {
    }

    public void download(String url, String savePath, PdfViewer.OnPageListener listener) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                File file = new File(savePath);
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    // If the directory can't be made, opening the FileOutputStream throws later,
                    // and the listener gets onFailed.
                    file.getParentFile().mkdirs();
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Allows 15 seconds for connecting and 15 seconds for each read wait.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // Any code other than 200, such as 206 or 404, is turned into an IOException and
                // reported through onFailed.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                // Both streams are closed before onDownloaded, so the file is complete when the
                // listener sees it.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                listener.onDownloaded(file);
            } catch (Exception e) {
                listener.onFailed(e);
            } finally {
                // Disconnects on both success and failure; connection stays null if the URL could
                // not be opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
