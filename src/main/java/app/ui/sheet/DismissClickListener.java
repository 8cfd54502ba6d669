/*
 * Click listener that only dismisses the OrderExceptionDialog given to its constructor; that
 * dialog attaches it to its confirm view.
 */
package app.ui.sheet;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final OrderExceptionDialog dialog;

    public DismissClickListener(OrderExceptionDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
