/*
 * Shows a paper's PDF whose link and title arrive in the starting intent. getIntentData stores the
 * extras. initView binds the views, asks for write-storage permission, and then either renders a
 * file already at the target path or starts a download into the print directory. initListener
 * wires iv_copy and the share layout to their listener classes. Those classes reach this
 * activity's state through the static accessors, and within this class pdfPath changes only
 * through setPdfPath.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.storage.AppPaths;
import app.bd.listener.PdfLoadError;
import app.bd.listener.PdfOpenClickListener;
import app.bd.listener.PdfPageChangeListener;
import app.bd.listener.WeChatShareClickListener;
import app.util.ToastUtils;
import app.util.log.Logger;

import app.support.LogUtils;
import lib.download.core.task.file.PdfDownloader;

import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.spectrum.R;

import com.github.barteksc.pdfviewer.PDFView;
import com.sydatra.base.view.BaseActivity;

import java.io.File;

public class PdfActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initView() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permission request is sent with code 4000, and initView carries on at once without
        // waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请 WRITE_EXTERNAL_STORAGE 权限
            ActivityCompat.requestPermissions(this, perms, 4000);
        }
        pdfView = findViewById(R.id.pdf_view);
        shareLayout = findViewById(R.id.pdf_send_to_weixin);
        toolBar = findViewById(R.id.toolbar);
        iv_copy = findViewById(R.id.iv_copy);
        // paperUrl is read by getIntentData, before the views. With no URL the screen shows a toast
        // and closes before any file is created or downloaded.
        if (TextUtils.isEmpty(paperUrl)) {
            ToastUtils.showToast(mContext, getString(R.string.url_is_not_null));
            finish();
            return;
        }

        String url = paperUrl;
        Logger.debug(TAG, "url:" + url);
        // The viewer starts hidden and unclickable behind a loading indicator; only the local-file
        // branch below makes it visible here.
        pdfView.setVisibility(View.GONE);
        pdfView.setClickable(false);
        showLoading(false, "");
        // The file name is the current time in milliseconds, so each visit builds a new path of
        // the form printDir/<millis>.pdf.
        String pathName = AppPaths.printDir + '/' + System.currentTimeMillis() + ".pdf";
        File pdfFile = new File(pathName);
        // A non-empty file at that path is rendered straight away from page 0, with load errors
        // going to PdfLoadError; otherwise the PDF is downloaded to the same path.
        if (pdfFile.exists() && pdfFile.length() > 0) {
            Logger.debug(TAG, LogUtils.buildMessage("path").append(pdfFile.getAbsolutePath()).toString());
            pdfView.setVisibility(View.VISIBLE);
            PDFView.Configurator configurator = pdfView.fromFile(pdfFile);
            configurator.defaultPage(0);
            configurator.onError(new PdfLoadError(this));
            configurator.load();
        } else if (!TextUtils.isEmpty(url)) {
            // The downloader is created on first use and kept in a static field, so later visits
            // reuse it; PdfPageChangeListener is handed this activity as the download callback.
            if (PdfDownloader.instance == null) {
                PdfDownloader.instance = new PdfDownloader();
            }
            PdfDownloader.instance.download(url, pathName, new PdfPageChangeListener(this));
        }
        toolBar.setTitleText(getString(R.string.pdf_detail));
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, so paperTitle's "" default is replaced by
        // null when no title is sent.
        paperUrl = intent.getStringExtra("paper_url");
        paperTitle = intent.getStringExtra("paper_title");
    }

    @Override
    public void initListener() {
        iv_copy.setOnClickListener(new PdfOpenClickListener(this));
        shareLayout.setOnClickListener(new WeChatShareClickListener(this));
    }

    // Accessors used by the listener classes
    public static String getPaperUrl(PdfActivity activity) {
        return activity.paperUrl;
    }

    public static String getPaperTitle(PdfActivity activity) {
        return activity.paperTitle;
    }

    public static String getPdfPath(PdfActivity activity) {
        return activity.pdfPath;
    }

    public static String getTag(PdfActivity activity) {
        return activity.TAG;
    }

    public static PDFView getPdfView(PdfActivity activity) {
        return activity.pdfView;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setPdfPath(PdfActivity activity, String pdfPath) {
        activity.pdfPath = pdfPath;
        return pdfPath;
    }

    public PDFView pdfView;
    public String TAG = "PdfActivity";
    public String paperTitle = "";
    public String paperUrl;
    public String pdfPath;
    public LinearLayout shareLayout;
    public CommonToolBar toolBar;
    public ImageView iv_copy;
}
