/*
 * Error listener for the PDF viewer that logs the failure message under the PDF activity's tag and
 * dismisses the loading indicator; unlike PdfLoadErrorHandler, it leaves the PDF view visible.
 */
package app.bd.listener;

import app.util.log.Logger;

import app.support.LogUtils;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import cn.sydatra.bd.activity.PdfActivity;

public class PdfLoadError implements OnErrorListener {

    public final PdfActivity activity;

    public PdfLoadError(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t) {
        String tag = PdfActivity.getTag(activity);
        StringBuilder b = LogUtils.newStringBuilder("PDF locad error:");
        Logger.log(tag, b.append(t.getMessage()).toString());
        activity.dismissLoading();
    }
}
