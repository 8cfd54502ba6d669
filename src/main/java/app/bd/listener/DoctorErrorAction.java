/*
 * Handles errors from the doctor list's requests: it stops the loading dialog and the list's pull
 * or load-more state, then hands the error to the base error consumer.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.DoctorChooseActivity;

public class DoctorErrorAction extends ErrorConsumer {
    public final DoctorChooseActivity activity;

    public DoctorErrorAction(DoctorChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast assumes the stream passes a Throwable, as an error callback does.
        Throwable throwable = (Throwable) o;
        // The refresh or load-more spinner stops before the base error handling.
        activity.hideLoading();
        DoctorChooseActivity.getListView(activity).setPullLoadMoreCompleted();
        super.accept3(throwable);
    }
}
