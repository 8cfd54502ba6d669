/*
 * Click handler that opens the photo popup of the exception-tags activity by calling its static
 * showPhotoPopup helper.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsConfirmClick implements View.OnClickListener {

    public final ExceptionTagsActivity activity;

    public ExceptionTagsConfirmClick(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ExceptionTagsActivity.showPhotoPopup(activity);
    }
}
