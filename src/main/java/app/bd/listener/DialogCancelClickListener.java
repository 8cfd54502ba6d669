/*
 * Cancels the given dialog when the view is clicked; unlike dismiss, cancel also fires the
 * dialog's cancel listener.
 */
package app.bd.listener;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
