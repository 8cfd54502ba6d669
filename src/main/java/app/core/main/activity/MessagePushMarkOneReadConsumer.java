/*
 * Handles a successful mark-as-read call for one message. It dismisses loading and checks the
 * response. On success it sets that MessagePushData to state 1 and refreshes the activity's
 * adapter; it then always passes the response to the base SuccessConsumer.
 */
package app.core.main.activity;

import app.rx.handler.SuccessConsumer;
import app.support.LogUtils;

import cn.sydatra.bd.activity.MessagePushActivity;
import cn.sydatra.bd.data.MessagePushData;
import cn.pelrino.libnet.data.BaseServiceData;

/**
 * 单条消息已读：标记成功后把该条消息置为已读（state 1）并刷新列表
 */
public class MessagePushMarkOneReadConsumer extends SuccessConsumer {
    public final MessagePushActivity activity;
    public final MessagePushData data;

    public MessagePushMarkOneReadConsumer(MessagePushActivity activity, MessagePushData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        this.activity.dismissLoading();
        String tag = MessagePushActivity.getTag(this.activity);
        // The message changes only when LogUtils.checkResult accepts the response with the
        // activity's tag and the given code string.
        if (LogUtils.checkResult(serviceData, LogUtils.message("readMessage data="), tag, "40001")) {
            data.setState(1);
            // Rebinding the rows makes MessagePushAdapter hide the unread dot, which it shows only
            // for state 0.
            MessagePushActivity.getAdapter(this.activity).notifyDataSetChanged();
        }
        // Runs whether or not the check passed.
        super.handleResult(serviceData);
    }
}
