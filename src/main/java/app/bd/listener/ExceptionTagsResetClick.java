/*
 * Click handler that requests camera permission through the exception-tags activity and then
 * closes its popup window.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsResetClick implements View.OnClickListener {

    public final ExceptionTagsActivity activity;

    public ExceptionTagsResetClick(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The permission request starts before the popup goes away, and the null check lets a
        // click work even if no popup was built.
        ExceptionTagsActivity.requestCameraPermissionFor(activity);
        if (ExceptionTagsActivity.getPopupWindow(activity) != null) {
            ExceptionTagsActivity.getPopupWindow(activity).dismiss();
        }
    }
}
