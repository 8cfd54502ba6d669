/*
 * Click handler that closes the exception-tags popup window.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsCloseClick implements View.OnClickListener {

    public final ExceptionTagsActivity activity;

    public ExceptionTagsCloseClick(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed only when it exists and is still showing, so a click before it
        // was built or after it closed does nothing.
        if (ExceptionTagsActivity.getPopupWindow(activity) != null && ExceptionTagsActivity.getPopupWindow(activity).isShowing()) {
            ExceptionTagsActivity.getPopupWindow(activity).dismiss();
        }
    }
}
