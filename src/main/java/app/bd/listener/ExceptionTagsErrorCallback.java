/*
 * Handles a failed upload-token request after a picture was compressed: it ends loading, drops the
 * picture path the compress callback added, and passes the error to the base handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsErrorCallback extends ErrorConsumer {
    public final ExceptionTagsCompressCallback outer;

    public ExceptionTagsErrorCallback(ExceptionTagsCompressCallback outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
        this.outer.activity.hideLoading();
        ExceptionTagsActivity activity2 = this.outer.activity;
        // The index is size minus 2 when the list contains an empty-string entry, and size minus 1
        // otherwise. For example, [a, b, ""] gives 1 and [a, b] also gives 1.
        ExceptionTagsActivity.removePicAtFor(activity2, ExceptionTagsActivity.getPicPaths(activity2).contains("") ? ExceptionTagsActivity.getPicPaths(this.outer.activity).size() - 2 : ExceptionTagsActivity.getPicPaths(this.outer.activity).size() - 1, false);
        super.handleError(th);
    }
}
