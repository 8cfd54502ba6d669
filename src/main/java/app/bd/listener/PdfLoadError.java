package app.bd.listener;

import app.util.log.Logger;

import common.log.LogUtils;
import c.d.a.a.a.b_2;

import cn.sydatra.bd.activity.PdfActivity;

public class PdfLoadError implements b_2 {

    public final PdfActivity activity;

    public PdfLoadError(PdfActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs only the throwable message, not its stack trace, then hides loading.
     */
    @Override
    public void onError(Throwable t) {
        String tag = PdfActivity.getTagName(activity);
        StringBuilder b = LogUtils.newStringBuilder("PDF locad error:");
        Logger.log(tag, b.append(t.getMessage()).toString());
        activity.dismissLoading();
    }
}
