/*
 * A dialog-style screen that downloads an upgrade APK on a background thread, reports progress
 * through a handler and then offers to install it. initViews reads VersionInfoData from the "key"
 * extra and starts the download only when it is present. downloadFile writes the file to a fixed
 * path, sends message 10211 whenever the whole-number percent changes and message 8 after the
 * loop. installApk goes ahead only if the archive's package name and signing certificates match
 * the installed app. On API 26 and above it may first send the user to the unknown-sources
 * setting, and onActivityResult retries for request 999. onDestroy interrupts the download loop,
 * and onResume closes the screen once progress has reached 100.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.bd.listener.UpdateProgressRunnable;
import app.bd.listener.UpdateVersionCloseListener;
import app.bd.listener.UpdateVersionHandler;
import app.storage.AppPaths;
import app.util.log.Logger;

import cn.pelrino.spectrum.R;
import cn.sydatra.bd.base.BaseDialogActivity;
import cn.sydatra.bd.data.VersionInfoData;
import cn.sydatra.bd.view.HorizonalProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateVersionActivity extends BaseDialogActivity {
    public String TAG = "UpdateVersionActivity";
    public VersionInfoData versionInfo;
    public String upgradeUrl;
    public Thread downloadThread;
    /**
     * The APK name is fixed and the stream is opened with append false, so each download
     * overwrites the previous file.
     */
    public static final String downloadDir = AppPaths.rootDir + "download/";
    public String apkPath = downloadDir + "GPBD.apk";
    /**
     * Whole-number percent written by the download thread and read by the handler side through
     * getProgress and by onResume.
     */
    public int progress;
    public ImageView closeImage;
    public HorizonalProgressBar progressBar;
    public Handler handler;
    /**
     * Only set and read through the static accessors below.
     */
    public boolean downloadFinished;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_version;
    }

    @Override
    public void initViews() {
        progressBar = findViewById(R.id.progressBar);
        closeImage = findViewById(R.id.close);

        if (null != getIntent()) {
            // Without this extra no download starts, though the handler and close button are still
            // set up.
            versionInfo = (VersionInfoData) getIntent().getSerializableExtra("key");
            if (null != versionInfo) {
                upgradeUrl = versionInfo.getUpgradeUrl();
                downloadThread = new Thread(downloadTask);
                downloadThread.start();
            }
        }

        handler = new UpdateVersionHandler(this);
    }

    @Override
    public void setListeners() {
        closeImage.setOnClickListener(new UpdateVersionCloseListener(this));
    }

    /**
     * Any exception from the download is printed and swallowed; no handler message is sent for it.
     */
    public Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                downloadFile(upgradeUrl, new File(apkPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void downloadFile(String url, File outputFile) throws Exception {
        Logger.debug(TAG, "downloadUrl:" + url);

        URL u = new URL(url);
        HttpURLConnection c = null;
        FileOutputStream f = null;
        InputStream in = null;
        try {
            c = (HttpURLConnection) u.openConnection();
            c.setRequestProperty("User-Agent", "PacificHttpClient");
            // 120 seconds each for connecting and for every read.
            c.setConnectTimeout(1000 * 120);
            c.setReadTimeout(1000 * 120);
            int totalSize = c.getContentLength();
            Logger.debug(TAG, totalSize + "");
            // Only 404 is rejected here. For other error codes, getInputStream throws an
            // IOException.
            if (c.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }
            in = c.getInputStream();
            // AppPaths only names the folders, so the download folder is made here.
            outputFile.getParentFile().mkdirs();
            f = new FileOutputStream(outputFile, false);

            byte[] buffer = new byte[1024];
            int len1;
            long total = 0;
            int thisProgress = 0;
            // Stops when read returns -1 at end of stream or when onDestroy has interrupted the
            // thread.
            while (!downloadThread.isInterrupted() && (len1 = in.read(buffer)) > 0) {
                total += len1; // total = total + len1
                f.write(buffer, 0, len1);
                f.flush();
                // For example, 51200 bytes of 204800 gives 25. A message goes out only when this
                // integer changes, so there are at most about 101 progress messages.
                int newProgress = (int) (total * 100 / totalSize);
                if (thisProgress != newProgress) {
                    progress = newProgress;
                    handler.sendEmptyMessage(10211);
                    Logger.info(TAG, "进度条2：" + progress);
                    thisProgress = newProgress;
                }
            }
            // Sent after the loop ends, whether it reached end of stream or stopped on interrupt.
            handler.sendEmptyMessage(8);
        } finally {
            if (c != null) {
                c.disconnect();
            }
            if (in != null) {
                in.close();
            }
            if (f != null) {
                f.close();
            }
        }
    }

    /**
     * Checks the archive against the installed app before building the install intent. If the
     * archive cannot be parsed or does not match, nothing is shown.
     */
    public final void installApk() {
        boolean canInstalled = false;
        try {
            PackageInfo arc = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (arc != null && matchesInstalledPackage(arc)) {
                canInstalled = true;
                Logger.debug(TAG, "can install");
            } else {
                Logger.debug(TAG, "not install");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (canInstalled) {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                return;
            }

            Logger.info(TAG, "installAPK: ");
            if (apkFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 24 the file goes out as a FileProvider content URI with a read grant;
                // older versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri apkUri = FileProvider.getUriForFile(this, "cn.pelrino.spectrum.fileprovider", apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    Logger.info(TAG, "installAPK: setDataAndType");
                    if (Build.VERSION.SDK_INT >= 26) {
                        // 未允许应用安装,则进入系统设置开启
                        boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                        Logger.info(TAG, "installAPK: hasInstallPermission = " + hasInstallPermission);
                        if (!hasInstallPermission) {
                            Toast.makeText(this, getString(R.string.install_permission_tip), Toast.LENGTH_SHORT).show();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            startActivityForResult(intent2, 999);
                            return;
                        }
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true only when the archive's package name equals this app's and both certificate
     * sets are non-empty and equal as sets, so their order does not matter. A missing package
     * gives false.
     */
    private boolean matchesInstalledPackage(PackageInfo archive) {
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (!getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult: requestCode = " + requestCode + "resultCode = " + resultCode);
        // Re-runs the whole check after the settings screen, so install continues once the
        // permission is granted.
        if (requestCode == 999) {
            installApk();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy: ");
        if (null != downloadThread) {
            // Interrupting only sets the flag that the copy loop checks before each read; a
            // blocked read still waits for its timeout.
            downloadThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the screen when it resumes after a finished download, for example on returning
        // from the installer.
        if (progress >= 100) {
            finish();
        }
    }

    public static int getProgress(UpdateVersionActivity activity) {
        return activity.progress;
    }

    public static HorizonalProgressBar getProgressBar(UpdateVersionActivity activity) {
        return activity.progressBar;
    }

    public static String getTag(UpdateVersionActivity activity) {
        return activity.TAG;
    }

    public static void setDownloadFinished(UpdateVersionActivity activity, boolean finished) {
        activity.downloadFinished = finished;
    }

    public static boolean isDownloadFinished(UpdateVersionActivity activity) {
        return activity.downloadFinished;
    }

    public static void refreshProgress(UpdateVersionActivity activity) {
        // Posts a progress update runnable built from the activity's handler.
        activity.handler.post(new UpdateProgressRunnable((UpdateVersionHandler) activity.handler));
    }

    public static void installApk(UpdateVersionActivity activity) {
        activity.installApk();
    }
}
