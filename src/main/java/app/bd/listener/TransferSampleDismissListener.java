/*
 * Restores full window opacity when the transfer sample popup closes. The alpha of the activity's
 * stored window attributes is set to 1.0 and the attributes are applied to the window again.
 */
package app.bd.listener;

import android.widget.PopupWindow;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleDismissListener implements PopupWindow.OnDismissListener {

    public final TransferSampleActivity activity;

    public TransferSampleDismissListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        TransferSampleActivity.getWindowParams(this.activity).alpha = 1.0f;
        // Changing the alpha field alone has no effect until setAttributes hands the params back
        // to the window.
        this.activity.getWindow().setAttributes(TransferSampleActivity.getWindowParams(this.activity));
    }
}
