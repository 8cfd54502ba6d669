package app.download;

import android.content.Context;

import i.a.a.e_2;
import i.a.a.f_2;
import i.a.a.g_2;

import java.io.File;

public class DownloadManager {


    public static DownloadManager instance;

    /**
     * Created lazily; the outer null check skips the lock once the instance exists.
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

    /**
     * The destination directory is created first, but mkdirs' result is not checked, so the
     * download starts whether or not the directory exists.
     */
    public void startDownload(Context context, String url, String path, g_2 listener) {
        File destinationDir = new File(path);
        if (!destinationDir.exists()) {
            try {
                destinationDir.mkdirs();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        f_2.a_2 builder = f_2.b(context);
        builder.e.add(new e_2(builder, url));
        builder.c = 2048;
        builder.b = path;
        builder.d = listener;
        builder.a();
    }

}
