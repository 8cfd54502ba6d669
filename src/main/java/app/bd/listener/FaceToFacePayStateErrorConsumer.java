/*
 * Error callback for the order-state request that only logs the Throwable under the activity's tag
 * text. It neither hides loading nor calls handleError, so a failure leaves the screen as it was.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.FaceToFacePayActivity;

public class FaceToFacePayStateErrorConsumer extends ErrorConsumer {
    public final FaceToFacePayActivity activity;
    public FaceToFacePayStateErrorConsumer(FaceToFacePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        Throwable throwable = (Throwable) o;

        final String logTag = FaceToFacePayActivity.getTagText(activity);
        LogUtils.logError(throwable,
                LogUtils.newLogBuilder("getOrderState throwable="), logTag);
}

};
