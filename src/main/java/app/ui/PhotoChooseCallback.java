package app.ui;

import app.order.PhotoPickHelper;

import cn.sydatra.bd.view.PhotoChooseView;

/**
 * Holds the chooser view for PhotoPickHelper; it declares no methods of its own.
 */
public class PhotoChooseCallback implements PhotoPickHelper.Callback {
    public final PhotoChooseView view;

    public PhotoChooseCallback(PhotoChooseView view) {
        this.view = view;
    }
}
