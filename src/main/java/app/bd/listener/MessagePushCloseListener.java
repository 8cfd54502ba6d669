/*
 * Closes the message push screen by calling finish on the activity whenever the view this listener
 * is attached to is clicked.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MessagePushActivity;

public class MessagePushCloseListener implements View.OnClickListener {
    private final MessagePushActivity activity;

    public MessagePushCloseListener(MessagePushActivity messagePushActivity) {
        this.activity = messagePushActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
