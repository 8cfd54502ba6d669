/*
 * Shows a PDF given by the "paper_url" extra. initView requests write-storage permission and
 * builds a local path under StorageConfig.downloadDir named after the current time in
 * milliseconds. When a non-empty file exists at that path, it is opened in PDFView with Ge
 * attached. Otherwise the PDFView stays hidden, and FileDownloader fetches the URL into that same
 * path with Le as its callback. The back and reload views receive the Ee and Fe listeners.
 */
package cn.pelrino.spectrum.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.log.impl.Logger;
import app.base.util.storage.StorageConfig;
import c.a.i.a.Ee;
import c.a.i.a.Fe;
import c.a.i.a.Ge;
import c.a.i.a.Le;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.view.CommonToolBar;

import com.github.barteksc.pdfviewer.PDFView;

import lib.common.core.util.ParamUtils;
import lib.download.core.task.http.FileDownloader;

import java.io.File;

public class PdfActivity extends BaseActivity {

    private PDFView pdfView;
    private String paperUrl;
    private String paperTitle = "";
    private CommonToolBar toolBar;
    private ImageView backButton;
    private LinearLayout reloadLayout;
    private String pdfPath;
    private String TAG = PdfActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initIntentData() {
        // Both values come from the intent. A missing extra leaves the field null.
        paperUrl = getIntent().getStringExtra("paper_url");
        paperTitle = getIntent().getStringExtra("paper_title");
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(new Ee(this));
        reloadLayout.setOnClickListener(new Fe(this));
    }

    @Override
    public void initView() {
        // Requests write permission with code 4000 only when it is not yet granted. Loading
        // continues without waiting for the answer.
        String[] strings = new String[1];
        strings[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, strings, 4000);
        }
        pdfView = (PDFView) findViewById(R.id.pdf_view);
        reloadLayout = (LinearLayout) findViewById(R.id.layout_reload);
        toolBar = (CommonToolBar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.iv_close);
        String url = paperUrl;
        Logger.info(TAG, "url:" + url);
        pdfView.setClickable(false);
        showLoading(false, "");
        // The same path is both checked for an existing file and handed to the downloader as the
        // target.
        String path = StorageConfig.downloadDir + "/" + System.currentTimeMillis() + ".pdf";
        File localFile = new File(path);
        // A zero-length file counts as missing, so it goes to the download branch instead of being
        // opened.
        if (localFile.exists() && localFile.length() > 0) {
            Logger.info(TAG, ParamUtils.newBuilder("path").append(localFile.getAbsolutePath()).toString());
            pdfView.setVisibility(View.VISIBLE);
            PDFView.Configurator configurator = pdfView.fromFile(localFile);
            configurator.a(0);
            configurator.a(new Ge(this));
            configurator.load();
        } else {
            pdfView.setVisibility(View.GONE);
            pdfView.setClickable(false);
            // TextUtils.isEmpty covers both null and empty URLs. In either case nothing is
            // downloaded and the PDF view stays hidden.
            if (!TextUtils.isEmpty(url)) {
                // Creates the shared downloader only when the static instance is unset, so later
                // screens reuse the same object.
                if (FileDownloader.instance == null) {
                    FileDownloader.instance = new FileDownloader();
                }
                FileDownloader.instance.download(url, path, new Le(this));
            }
        }
        // The title always comes from the pdf_title string resource.
        toolBar.setTitleText(getString(R.string.pdf_title));

    }
}
