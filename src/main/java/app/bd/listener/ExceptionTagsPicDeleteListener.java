/*
 * Passes a delete tap on a photo in the exception tags list, with the photo's position, to the
 * activity's confirmation dialog.
 */
package app.bd.listener;

import app.order.LogisticsPicAdapter;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

/**
 * Delete icon of a photo: asks for confirmation before removing it.
 */
public class ExceptionTagsPicDeleteListener implements LogisticsPicAdapter.DeleteListener {
    public final ExceptionTagsActivity activity;

    public ExceptionTagsPicDeleteListener(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        // Nothing is removed here; the position goes to the dialog unchanged.
        ExceptionTagsActivity.showDeleteDialog(activity, position);
    }
}
