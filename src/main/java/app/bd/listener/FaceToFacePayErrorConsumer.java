package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.FaceToFacePayActivity;

public class FaceToFacePayErrorConsumer extends ErrorConsumer {
    public final FaceToFacePayActivity activity;

    public FaceToFacePayErrorConsumer(FaceToFacePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only logs the failure. It neither hides loading nor calls the shared error handler.
        LogUtils.logError(throwable, LogUtils.newBuilder("getOrderPayInfo throwable="), activity.TAG);
    }
}
