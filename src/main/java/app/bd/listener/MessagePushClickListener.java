/*
 * Click handler for the message page that calls the activity's requestOnceReadAll for any click on
 * the view it is attached to.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MessagePushActivity;

/**
 * 消息推送页的点击监听
 */
public class MessagePushClickListener implements View.OnClickListener {

    public final MessagePushActivity activity;

    public MessagePushClickListener(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessagePushActivity.requestOnceReadAll(activity);
    }
}
