/*
 * Compresses an image through the Luban library rather than fetching it: startDownload makes sure
 * the target directory exists, then starts compression of the source into it, with the outcome
 * reported to the caller's listener.
 */
package app.download;

import android.content.Context;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;

public class DownloadManager {


    public static DownloadManager instance;

    /**
     * Lazily creates the shared instance, checking again inside the class lock before constructing
     * it.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void startDownload(Context context, String url, String path, OnCompressListener listener) {
        File destinationDir = new File(path);
        if (!destinationDir.exists()) {
            try {
                destinationDir.mkdirs();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Luban.Builder builder = Luban.with(context);
        builder.load(url);
        // Luban measures this threshold in kilobytes, so images under 2048 KB are left
        // uncompressed.
        builder.ignoreBy(2048);
        builder.setTargetDir(path);
        builder.setCompressListener(listener);
        builder.launch();
    }

}
