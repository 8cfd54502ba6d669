/*
 * Click listener that only opens the PhotoChooseView's bottom dialog, the same action as the
 * grid's add event.
 */
package app.ui;

import android.view.View;

import cn.sydatra.bd.view.PhotoChooseView;

public class PhotoChooseClickListener implements View.OnClickListener {
    public final PhotoChooseView view;

    public PhotoChooseClickListener(PhotoChooseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        view.showBottomDialog();
    }
}
