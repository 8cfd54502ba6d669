package app.bd.listener;

import android.view.View;

import app.util.log.Logger;

import common.log.LogUtils;
import c.d.a.a.a.b_2;

import cn.sydatra.bd.activity.PdfActivity;

public class PdfLoadErrorHandler implements b_2 {

    public final PdfLoadRunnable holder;

    public PdfLoadErrorHandler(PdfLoadRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Throwable t) {
        String tag = PdfActivity.getTagName(holder.parent.activity);
        StringBuilder b = LogUtils.newStringBuilder("PDF locad error:");
        Logger.log(tag, b.append(t.getMessage()).toString());
        // Hides the PDF view and makes it unclickable, so the failed view takes no taps. Loading
        // is hidden after that.
        PdfActivity.getPdfView(holder.parent.activity).setVisibility(View.GONE);
        PdfActivity.getPdfView(holder.parent.activity).setClickable(false);
        holder.parent.activity.dismissLoading();
    }
}
