/*
 * Restores the activity window to full opacity when the popup is dismissed. It sets alpha 1.0 on
 * the activity's shared window parameters and reapplies them.
 */
package app.bd.listener;

import android.widget.PopupWindow;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsPopupDismissListener implements PopupWindow.OnDismissListener {
    public final ExceptionTagsActivity activity;

    public ExceptionTagsPopupDismissListener(ExceptionTagsActivity exceptionTagsActivity) {
        this.activity = exceptionTagsActivity;
    }

    @Override
    public void onDismiss() {
        ExceptionTagsActivity.getWindowParams(this.activity).alpha = 1.0F;
        // Editing the alpha field alone changes nothing on screen; the parameters must be passed
        // back through setAttributes.
        this.activity.getWindow().setAttributes(ExceptionTagsActivity.getWindowParams(this.activity));
    }

}
