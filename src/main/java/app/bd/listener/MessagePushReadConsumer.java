/*
 * Runs after the one-click read request returns. When LogUtils.checkResult accepts the response
 * against the given code, it sets the message page back to 1 and reloads the messages through the
 * activity. Base result handling runs whether or not the reload happened.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MessagePushActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class MessagePushReadConsumer extends SuccessConsumer {
    public final MessagePushActivity activity;
    public MessagePushReadConsumer(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        this.activity.dismissLoading();
        String tag = MessagePushActivity.getTag(this.activity);
        if (LogUtils.checkResult(data, LogUtils.message("readByOneClick data="), tag, "40001")) {
            MessagePushActivity.setPageNo(this.activity, 1);
            MessagePushActivity.reloadMessages(this.activity);
        }
        super.handleResult(data);
    }
}
