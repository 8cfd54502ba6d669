/*
 * Forwards the chooser grid's events to PhotoChooseView. Add opens its bottom dialog, a picture
 * click passes that picture's local path to showLoading, and delete hands the position to
 * showDeleteDialog.
 */
package app.ui;

import app.order.PhotoPickHelper;

import cn.sydatra.bd.view.PhotoChooseView;

/**
 * Photo grid clicks of the chooser view: add, view large, delete.
 */
public class PhotoChooseCallback implements PhotoPickHelper.Callback {
    public final PhotoChooseView view;

    public PhotoChooseCallback(PhotoChooseView view) {
        this.view = view;
    }

    @Override
    public void onAddClick() {
        view.showBottomDialog();
    }

    @Override
    public void onPicClick(int position) {
        // The position indexes the local path list directly, and the cast expects String entries.
        PhotoChooseView.showLoading(view, (String) PhotoChooseView.getPicPathList(view).get(position));
    }

    @Override
    public void onPicDelete(int position) {
        PhotoChooseView.showDeleteDialog(view, position);
    }
}
