/*
 * Shows an update screen, downloads a new package in the background and hands it to the system
 * installer. initViews reads a VersionInfoData from the launching intent's "key" extra, keeps its
 * upgrade URL, starts downloadTask on downloadThread and then attaches a DownloadHandler as
 * mHandler. downloadFile streams an HTTP response into a file, stores the percentage in progress
 * and posts DOWNLOADING and DOWNLOADED what-codes to mHandler. A tap calls installApk, which
 * launches the installer only if the file at apkPath parses as an archive with this app's package
 * name and signatures. onDestroy interrupts the download thread.
 */
package cn.pelrino.spectrum.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.core.common.config.ApiConfig;
import app.core.ui.listener.DownloadHandler;
import app.core.ui.listener.DownloadRunnable;
import app.core.utils.log.Logger;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.VersionInfoData;
import cn.pelrino.spectrum.view.RoundProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 弹出升级框的Activity
 */

public class UpdateActivity extends BaseActivity {

    public String TAG = "UpdateActivity";
    /**
     * downloadFile's copy loop polls this thread's interrupt flag, and onDestroy is what sets it.
     */
    public Thread downloadThread;
    public RoundProgressBar progressBar;
    // 下载文件存放目录
    public static final String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/download/";
    // 下载apk地址
    public String apkPath = downloadDir + "GPBD.apk";
    // 版本信息
    public VersionInfoData versionInfo;
    public Handler mHandler;
    /**
     * What-codes posted to mHandler by downloadFile: DOWNLOADING on each change of whole percent,
     * and DOWNLOADED once after the loop ends.
     */
    public static final int DOWNLOADING = 10211;
    public static final int DOWNLOADED = 10212;
    /**
     * Whole percent from 0 to 100, written by downloadFile just before each DOWNLOADING message
     * and reset to 0 in initViews.
     */
    public int progress;
    /**
     * Built during field initialization, before initViews runs, and started only when a version
     * extra is present.
     */
    public Runnable downloadTask = new DownloadRunnable(this);
    public String upgradeUrl;
    public TextView statusText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    public void initViews() {
        progressBar = (RoundProgressBar) findViewById(R.id.prograsser);
        statusText = (TextView)findViewById(R.id.status);
        progress = 0;

        // Without a VersionInfoData under "key", no thread is started and upgradeUrl stays null.
        if (getIntent() != null) {
            versionInfo = (VersionInfoData) getIntent().getSerializableExtra("key");
            if (versionInfo != null) {
                upgradeUrl = versionInfo.getUpgradeUrl();
                downloadThread = new Thread(downloadTask);
                downloadThread.start();
            }
        }

        mHandler = new DownloadHandler(this);
    }

    /**
     * 点击弹窗：下载失败时不处理，否则尝试安装
     */
    public void doClick(View view) {
        // Compares the shown text with the failure string, so a tap after a failed download does
        // nothing and any other status leads to an install attempt.
        if (statusText.getText().toString().equals(getString(R.string.update_download_failure))) {
            return;
        }
        installApk();
    }


    /**
     * 打开文件
     */
    public final void installApk() {
        // 是否可以安装apk
        boolean canInstall = false;
        // An exception while parsing, for example from a missing or truncated file, is printed and
        // leaves canInstall false, so no installer is launched.
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (packageInfo != null && isSameAppAndSigner(packageInfo)) {
                canInstall = true;
                Logger.debug(TAG, "can install");
            } else {
                Logger.debug(TAG, "not install");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获取下载的安装包
        File apkFile = new File(apkPath);
        // If either check fails, the method returns without changing the status text.
        if (canInstall && apkFile.exists()) {
            statusText.setText(getString(R.string.update_try_install));
            Logger.info(TAG, "installAPK: ");
            if (apkFile != null && apkFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                    Uri contentUri = FileProvider.getUriForFile(this, "cn.pelrino.spectrum.fileprovider", apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    Logger.info(TAG, "installAPK: setDataAndType");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean hasInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                        Logger.info(TAG, "installAPK: hasInstallPermission = " + hasInstallPermission);
                        // Without the per-app unknown-sources permission, the settings screen
                        // opens with request code 999 instead. onActivityResult then calls
                        // installApk again, which repeats this check.
                        if (!hasInstallPermission) {
                            Toast.makeText(this, getString(R.string.install_permession_tip), Toast.LENGTH_SHORT).show();
                            Uri packageUri = Uri.parse("package:" + getPackageName());
                            Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                            startActivityForResult(intent2, 999);
                            return;
                        }
                    }
                } else {//Android7.0 以下
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true only when the archive has at least one signature, declares this app's package
     * name, and its signature array equals the installed package's element by element in the same
     * order. If the installed package is not found, it returns false.
     */
    private boolean isSameAppAndSigner(PackageInfo archiveInfo) {
        if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = mContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult: requestCode = " + requestCode + "resultCode = " + resultCode);
        // resultCode is not checked, because installApk itself re-reads canRequestPackageInstalls.
        if (requestCode == 999) {
            installApk();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy: ");
        // This only sets the flag, so the download stops at the next loop check in downloadFile. A
        // blocked read can still wait up to the 20-second read timeout.
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
    }

    /**
     * 从服务器下载文件
     */
    public void downloadFile(String urlValue, File file) throws Exception {
        Logger.debug(TAG, "downloadUrl:" + urlValue);
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        int totalLength = 0;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlValue);
            urlConnection = (HttpURLConnection) url.openConnection();
            // 以PacificHttpClient代替浏览器
            urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000);
            // getContentLength returns -1 when the server sends no length. The value is used below
            // as the divisor for the percentage.
            totalLength = urlConnection.getContentLength();
            Logger.debug(TAG, totalLength + "");
            // Only 404 is turned into an exception here. For other error codes,
            // HttpURLConnection.getInputStream throws an IOException.
            if (urlConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            inputStream = urlConnection.getInputStream();
            // append=false truncates any earlier file at the same path.
            fileOutputStream = new FileOutputStream(file, false);
            int temp;
            byte[] bytes = new byte[1024];
            int curPercent = 0;
            int percent = 0;
            long downloaded = 0;
            // The interrupt flag is checked once per chunk of up to 1024 bytes.
            while (!downloadThread.isInterrupted()) {
                temp = inputStream.read(bytes);
                if (temp <= 0) {
                    break;
                }
                downloaded += temp;
                fileOutputStream.write(bytes, 0, temp);
                fileOutputStream.flush();
                // Example: with totalLength 2,000,000, downloaded 20,480 gives 2,048,000 /
                // 2,000,000 = 1. Earlier chunks give 0 and post nothing, so at most one message
                // goes out per whole percent. The 100L keeps the product in long arithmetic.
                curPercent = (int) (100L * downloaded / totalLength);
                if (percent != curPercent) {
                    percent = curPercent;
                    progress = percent;
                    mHandler.sendEmptyMessage(DOWNLOADING);
                }
            }
            // This is also reached when an interrupt ends the loop, so DOWNLOADED can follow a
            // partial file. In that case installApk's archive parse is what rejects the incomplete
            // package.
            mHandler.sendEmptyMessage(DOWNLOADED);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }


}
