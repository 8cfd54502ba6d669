/*
 * Starts MessagePushActivity from the owning MainBusinessFragment with a plain intent that has no
 * extras and asks for no result.
 */
package app.achievement;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.MessagePushActivity;

public class MessagePushClickListener implements View.OnClickListener {
    public final MainBusinessFragment owner;

    public MessagePushClickListener(MainBusinessFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, MessagePushActivity.class);
        owner.startActivity(intent);
    }
}
