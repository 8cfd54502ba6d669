/*
 * Each failure is logged with the activity's tag before any UI step. The error is then left to
 * ErrorConsumer's handleError after the toast.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;
import app.util.ToastUtils;

import cn.pelrino.spectrum.R;
import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

/**
 * Error path for takeSample. Loading is dismissed and a message shown before the base handler runs.
 */
public class ReceiveSampleDetailError extends ErrorConsumer {

    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDetailError(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        LogUtils.logError((Throwable) throwable, LogUtils.builder("takeSample throwable="), ReceiveSampleDetailActivity.getTag(activity));
        activity.dismissLoading();
        // The same network_failed text is shown for every throwable, with no check of its cause.
        ToastUtils.showToast(activity.context, activity.getString(R.string.network_failed));
        super.handleError((Throwable) throwable);
    }
}
