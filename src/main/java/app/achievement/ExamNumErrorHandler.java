/*
 * Failure handler for MainBusinessFragment's getMyExamNum request. It logs the error, hides the
 * receipt new-point view, then passes the error to ErrorConsumer's shared handling.
 */
package app.achievement;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public class ExamNumErrorHandler extends ErrorConsumer {
    public final MainBusinessFragment owner;

    public ExamNumErrorHandler(MainBusinessFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void accept(Object throwable) throws Exception{
        // The argument arrives as Object and is cast, so anything other than a Throwable fails
        // here with a ClassCastException.
        Throwable throwable1 = (Throwable) throwable;
        LogUtils.logError(throwable1, LogUtils.builderOf("getMyExamNum throwable="), "MainBusinessFragment");
        MainBusinessFragment.getReceiptNewPoint(owner).setVisibility(View.GONE);
        super.handleError(throwable1);
    }
}
