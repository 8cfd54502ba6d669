/*
 * Starts MessagePushActivity from the owning MainBusinessFragment with an intent that carries no
 * extras, the same as MessagePushClickListener.
 */
package app.achievement;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.MessagePushActivity;

public class MessagePushButtonListener implements View.OnClickListener{
     public final MainBusinessFragment owner;

     public MessagePushButtonListener(MainBusinessFragment owner)
     {
         this.owner = owner;
     }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, MessagePushActivity.class);
        owner.startActivity(intent);
    }
}
