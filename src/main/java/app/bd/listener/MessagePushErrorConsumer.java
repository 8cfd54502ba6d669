/*
 * Error path for loading push messages. It logs the throwable under the activity's tag, closes the
 * loading indicator, and keeps any messages already loaded on screen. If the message list is null
 * or empty, the recycler view is hidden and the empty hint is shown; otherwise the list is shown
 * and refreshed.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MessagePushActivity;

public class MessagePushErrorConsumer extends ErrorConsumer {
    public final MessagePushActivity activity;
    public MessagePushErrorConsumer(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        String tag = MessagePushActivity.getTag(this.activity);
        LogUtils.logError(throwable, LogUtils.message("getMessagePushDate throwable="), tag);
        this.activity.dismissLoading();

        // For example, a failed later load after a successful first page keeps the first page's
        // messages visible instead of showing the empty hint.
        if (MessagePushActivity.getMessageList(this.activity) != null && MessagePushActivity.getMessageList(this.activity).size() > 0) {
            MessagePushActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
            MessagePushActivity.getAdapter(this.activity).notifyDataSetChanged();
            MessagePushActivity.getEmptyHintView(this.activity).setVisibility(View.GONE);
        } else {
            MessagePushActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
            MessagePushActivity.getEmptyHintView(this.activity).setVisibility(View.VISIBLE);
        }
        super.handleError(throwable);
    }
}
