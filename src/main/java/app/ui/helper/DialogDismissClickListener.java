package app.ui.helper;

import android.app.Dialog;
import android.view.View;

/**
 * A simple click listener to dismiss a dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * The dialog must be non-null, since a click with null would throw.
     */
    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
