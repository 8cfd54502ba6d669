/*
 * Error consumer for the message-push page. It logs the throwable under the activity's tag and
 * hides the loading indicator so the page is not left blocked. It then runs the shared base error
 * handling.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.MessagePushActivity;

/**
 * 消息推送页面 网络请求失败
 */
public class MessagePushErrorCallback extends ErrorConsumer {

    public final MessagePushActivity activity;

    public MessagePushErrorCallback(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;

        LogUtils.logError(throwable, LogUtils.newBuilder("readMessage throwable="), MessagePushActivity.getTag(activity));
        activity.hideLoading();
        super.handleError(throwable);
    }
}
