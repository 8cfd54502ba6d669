/*
 * Error path for the pay-info request on the face-to-face payment screen. It logs the throwable
 * under the activity's tag, closes the loading indicator, shows the network_failed text as a
 * toast, and then runs the base ErrorConsumer handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;
import app.util.ToastUtils;

import cn.pelrino.spectrum.R;
import cn.sydatra.bd.activity.FaceToFacePayActivity;

public class FaceToFacePayErrorConsumer extends ErrorConsumer {
    public final FaceToFacePayActivity activity;

    public FaceToFacePayErrorConsumer(FaceToFacePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtils.logError(throwable, LogUtils.newBuilder("getOrderPayInfo throwable="), activity.TAG);
        // No QR code came: the user is told, and choosing a payment type asks again.
        activity.dismissLoading();
        ToastUtils.showToast(activity.context, activity.getString(R.string.network_failed));
        // Shared error handling runs last, after the screen-specific cleanup.
        super.handleError(throwable);
    }
}
