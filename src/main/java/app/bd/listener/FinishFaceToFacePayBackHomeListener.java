/*
 * Click handler that opens MainActivity from the face-to-face payment finish screen. It sets no
 * intent flags and does not finish the current activity here.
 */
package app.bd.listener;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.FinishFaceToFacePayActivity;
import cn.sydatra.bd.activity.MainActivity;

public class FinishFaceToFacePayBackHomeListener implements View.OnClickListener {

    public final FinishFaceToFacePayActivity activity;

    public FinishFaceToFacePayBackHomeListener(FinishFaceToFacePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on activity.context, but it is started through the activity itself.
        Intent intent = new Intent(activity.context, MainActivity.class);
        activity.startActivity(intent);
    }
}
